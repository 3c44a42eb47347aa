package tech.calnevia.mengwu.common;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A Volley JsonObjectRequest carrying the old REST backend's authentication headers.
 */
public class JsonObjectRequestWithAuth extends JsonObjectRequest {

    public JsonObjectRequestWithAuth(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return ApiAuth.headers(super.getHeaders());
    }
}
