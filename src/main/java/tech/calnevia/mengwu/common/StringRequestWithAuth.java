package tech.calnevia.mengwu.common;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A Volley StringRequest carrying the old REST backend's authentication headers.
 */
public class StringRequestWithAuth extends StringRequest {

    public StringRequestWithAuth(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return ApiAuth.headers(super.getHeaders());
    }
}
