/*
 * Sends a request of any HTTP method and hands the raw response body to a listener as text.
 * getHeaders always sets a JSON Content-Type and, when a user ID is stored, adds one extra header
 * parsed from a "name:value" string given at construction. parseNetworkResponse decodes the bytes,
 * and deliverResponse passes the string on.
 */
package request;

import adapter.Utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class StringRequest extends Request<String> {
    private Response.Listener<String> mListener = null;
    private Context context;
    private String headerValue;

    public StringRequest(Context context, int method, String url, String headervalue, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        headerValue = headervalue;
        this.context = context;
    }

    //This is for Headers If You Needed
    @Override
    public Map getHeaders() throws AuthFailureError {
        HashMap hashmap = new HashMap();
        hashmap.put("Content-Type", "application/json");

        if (Utils.getUserID(context) != null) {
            // Only the presence of a user ID is checked, so headerValue must then be non-null and
            // contain a colon, or the split or strMain[1] throws. "Auth:xyz" gives the header
            // Auth: xyz, while "Auth:x:y" keeps only "x".
            String[] strMain = headerValue.split(":");
            hashmap.put(strMain[0], strMain[1]);
            Utils.LogE("******* HEADER LABLE ***********************  " + strMain[0]);
        }

        return hashmap;
    }

    @Override
    protected void deliverResponse(String responseString) {
        mListener.onResponse(responseString);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default instead of failing, so
            // this request never produces a ParseError.
            parsed = new String(response.data);
        }

        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
