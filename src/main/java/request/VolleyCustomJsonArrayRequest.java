/*
 * Sends a request whose body is a caller-built string and parses the reply as a JSON array. The
 * superclass gets a null JSON body, so getBody supplies the bytes of postData instead.
 * parseNetworkResponse decodes the reply with its header charset and builds a JSONArray, turning
 * bad encoding or malformed JSON into a ParseError. deliverResponse then passes the array to the
 * listener.
 */
package request;

import adapter.Utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class VolleyCustomJsonArrayRequest extends JsonRequest<JSONArray> {
    private Priority mPriority = Priority.NORMAL;
    private String postData;
    private Response.Listener<JSONArray> listener;

    public VolleyCustomJsonArrayRequest(int method, String url, String params, Response.Listener<JSONArray> reponseListener, Response.ErrorListener errorListener) {
        super(method, url, null, reponseListener, errorListener);

        listener = reponseListener;
        postData = params;

        Utils.LogE("URL IS : " + url);
    }
    //changing default volley priority to new
    @Override
    public Priority getPriority() {
        // Volley's queue reads this when ordering requests; it is NORMAL unless setPriority was
        // called.
        return mPriority;
    }

    /**
     * Volley's queues order a request by priority when it is added, so call this before queueing
     * for it to take effect.
     */
    public void setPriority(Priority mPriority) {
        this.mPriority = mPriority;
    }
    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> myResponse;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Utils.LogV("Response " + jsonString);
            myResponse=Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            myResponse=Response.error(new ParseError(e));
        } catch (JSONException je) {
            myResponse=Response.error(new ParseError(je));
        }
        return myResponse;
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        // postData must be non-null; it is encoded with the platform default charset.
        return postData.getBytes();
    }
}
