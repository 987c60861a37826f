/*
 * Sends a caller-built string as a form-urlencoded body, adds a session-token header once a user
 * ID is stored, and parses any reply as a JSON object. getBodyContentType names the form type with
 * the request's params encoding, and getHeaders copies that value into Content-Type so both report
 * the same thing. getBody returns the bytes of postData, which replaces the JSONObject body handed
 * to the superclass. parseNetworkResponse decodes the reply as UTF-8, and deliverResponse passes
 * the object to the listener.
 */
package request;

import adapter.Utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyCustomRequestUrlEncoded extends JsonObjectRequest {
    private Priority mPriority = Priority.NORMAL;
    private String postData;
    private Response.Listener<JSONObject> listener;
    private Context context;

    public VolleyCustomRequestUrlEncoded(Context context, int method, String url, final String params, JSONObject jsonRequest, Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, reponseListener, errorListener);

        listener = reponseListener;
        postData = params;
        this.context = context;
        Utils.LogE("URL IS : " + url);
        Utils.LogE("Parameters : " + params);
    }

    //changing default volley priority to new
    @Override
    public Priority getPriority() {
        return mPriority;
    }

    /**
     * Affects ordering only when set before the request is queued.
     */
    public void setPriority(Priority Priority) {
        mPriority = Priority;
    }

    @Override
    public String getBodyContentType() {
        // With Volley's default params encoding of UTF-8 this yields
        // "application/x-www-form-urlencoded; charset=UTF-8".
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        HashMap hashmap;
        hashmap = new HashMap();
        hashmap.put("Content-Type", getBodyContentType());

        if (Utils.getUserID(context) != null) {
            Utils.LogE("In Auth Token condition");
            // The value sent is the stored user ID itself.
            hashmap.put("session-token", Utils.getUserID(context));
        }
        return hashmap;
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> myResponse;
        try {
            String jsonString;
            // Statuses other than 200 are parsed the same way, only without logging. An empty or
            // non-JSON body raises JSONException and becomes a ParseError.
            switch (response.statusCode) {
                case HttpURLConnection.HTTP_OK:
                    jsonString = new String(response.data,
                            "UTF-8");
                    Utils.LogE("==================================================");
                    Utils.LogE("Response " + jsonString);
                    Utils.LogE("==================================================");
                    myResponse = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                    break;
                default:
                    jsonString = new String(response.data,
                            "UTF-8");
                    myResponse = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                    break;

            }
        } catch (UnsupportedEncodingException e) {
            myResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            Utils.LogE("Error...!!!!" + je);
            myResponse = Response.error(new ParseError(je));
        }
        return myResponse;
    }


    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }


    @Override
    public byte[] getBody() {

        // postData is sent exactly as given, so it must already be form-encoded, for example
        // "a=1&b=x%20y", and must be non-null.
        return postData.getBytes();

    }


}
