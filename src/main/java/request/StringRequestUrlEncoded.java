package request;

import android.content.Context;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts an already form-encoded body (for example "a=1&b=2") and delivers the response body as
 * plain text. Unlike StringRequest it sends no header of its own, so the form content type set
 * here is the one the server sees.
 */
public class StringRequestUrlEncoded extends StringRequest {
    private String body;

    public StringRequestUrlEncoded(Context context, int method, String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, method, url, null, listener, errorListener);
        this.body = body;
    }

    @Override
    public Map getHeaders() {
        return new HashMap();
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        try {
            return body.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
