/*
 * Maps a Volley error to a string for the user. Timeouts, network failures and anything
 * unrecognised get fixed string resources, while server and auth failures may carry a message from
 * the server. getMessage checks for a timeout first, then a server problem, then a network
 * problem, and only server problems go on to handleServerError. That method reads the response
 * body for a JSON "message" field on a few known status codes and otherwise falls back to the
 * generic error string.
 */
package request;

import adapter.Utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.brirafen.R;

import org.json.JSONObject;

public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     *
     * @param err     Error object
     * @return Appropriate message based on the error object
     */
    public static String getMessage(Context context, Object err) {
        // err is an Object, so a null or non-Volley value matches none of the checks and gets the
        // generic other_error string.
        if (err instanceof TimeoutError) {
            Utils.LogE("Error1 : " + err);
            return context.getResources().getString(R.string.time_out_error);
        } else if (isServerProblem(err)) {
            Utils.LogE("Error2 : " + err);
            return handleServerError(context, err);
        } else if (isNetworkProblem(err)) {
            Utils.LogE("Error3 : " + err);
            return context.getResources().getString(R.string.no_internet_error);
        }
        return context.getResources().getString(R.string.other_error);
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object err) {
        return (err instanceof NetworkError) || (err instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object err) {
        return (err instanceof ServerError) || (err instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Context context, Object err) {
        // The cast holds because this private method is reached only after isServerProblem matched
        // a ServerError or AuthFailureError.
        final VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        // Without a response there is no body to read, so the generic message is returned.
        if (response != null) {
            // Statuses 400, 401, 404, 422 and 500 each try the body for a message and break to the
            // generic string if none is found. Any other status returns the generic string at
            // once.
            switch (response.statusCode) {
                case 400:

                    try {
                        Utils.LogE("Error : " + response.statusCode);
                        // The bytes are decoded with the platform default charset, not the charset
                        // from the response headers.
                        String data = new String(response.data);
                        JSONObject jo = new JSONObject(data);
                        // A 422 body of {"message":"Email taken"} returns "Email taken". A body
                        // without the key just breaks, and one that is not valid JSON throws, is
                        // caught and printed, then breaks.
                        if (jo.has("message"))
                            return jo.get("message").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 401:
                    try {
                        Utils.LogE("Error : " + response.statusCode);
                        String data1 = new String(response.data);
                        JSONObject jo1 = new JSONObject(data1);
                        if (jo1.has("message"))
                            return jo1.get("message").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case 404:
                    try {
                        Utils.LogE("Error : " + response.statusCode);
                        String data2 = new String(response.data);
                        JSONObject jo2 = new JSONObject(data2);
                        if (jo2.has("message"))
                            return jo2.get("message").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 422:
                    try {
                        Utils.LogE("Error : " + response.statusCode);
                        String data3 = new String(response.data);
                        JSONObject jo3 = new JSONObject(data3);
                        if (jo3.has("message"))
                            return jo3.get("message").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 500:
                    try {
                        Utils.LogE("Error : " + response.statusCode);
                        String data = new String(response.data);
                        JSONObject jo5 = new JSONObject(data);
                        if (jo5.has("message"))
                            return jo5.get("message").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    return context.getResources().getString(R.string.other_error);

            }
        }
        // Reached for a null response and for the listed statuses whose body yields no message.
        return context.getResources().getString(R.string.other_error);
    }

}
