/*
 * Performs a GET with Volley and turns the JSON reply into an instance of a caller-given class
 * using Gson. Volley calls parseNetworkResponse on a worker thread to decode the body with the
 * charset from the response headers and build the object. The successful result then goes to
 * deliverResponse, which hands it to the listener. A decoding or syntax failure becomes a
 * ParseError, which Volley routes to the error listener instead.
 */
package request;

import adapter.Utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {

    /**
     * Request Instance to Generic parsing
     */
    protected final Gson gson;
    /**
     * Receives the parsed object and is called only from deliverResponse.
     */
    private final Response.Listener<T> listener;
    protected final Class<T> clazz;
    private Context context;

    /**
     * Make a GET request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for Gson's
     * reflection
     */
    public GsonRequest(Context context, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.context=context;
        gson = new Gson();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Utils.LogE("Response " + json);
            // The cache entry is built from the response headers, so Volley can follow the
            // server's caching rules for later identical requests.
            result = Response.success(gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
