package request;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A VolleyCustomRequest whose url is complete, with no base prefix: the params string is the body,
 * a JSON object comes back, and a session-token header goes along while a user is stored.
 */
public class VolleyCustomRequestFixUrl extends VolleyCustomRequest {

    public VolleyCustomRequestFixUrl(Context context, int method, String url, final String params, JSONObject jsonRequest, Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {
        super(context, method, url, params, jsonRequest, reponseListener, errorListener);
    }
}
