package tech.calnevia.mengwu.common;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A Volley JsonObjectRequest of the old REST backend; only methods that nothing calls build one.
 */
public class JsonObjectRequestWithAuth extends JsonObjectRequest {

    public JsonObjectRequestWithAuth(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
