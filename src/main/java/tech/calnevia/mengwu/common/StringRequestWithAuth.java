package tech.calnevia.mengwu.common;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A Volley StringRequest of the old REST backend; only a method that nothing calls builds one.
 */
public class StringRequestWithAuth extends StringRequest {

    public StringRequestWithAuth(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
