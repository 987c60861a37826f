/*
 * Posts attribution key/value data to the server: the map becomes a JSON object,
 * PyzeManager.sendCommonData adds shared fields to that same object, and PyzePost.save sends it
 * under "a", with a listener that stores the time of each successful post in the SDK preferences.
 */
package com.pyze.android;

import com.pyze.android.service.PyzeRestAPIResponse;
import com.pyze.android.service.client.PyzePost;
import com.pyze.android.utils.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rest API for Posting Attribution information.
 *
 */
public class PyzeAttributtion {


    public static void postAppsFlyerAttribution(Map<String, String> dataMap) {

        JSONObject json = new JSONObject((dataMap));

        postAttributionDataToServer(getJsonObjectToPost(json));
    }

    /**
     * Fills the passed object in place and returns it; if a JSONException is thrown, the object is
     * still returned and posted with whatever fields were added before the failure.
     */
    private static JSONObject getJsonObjectToPost(JSONObject jsonObjectToPost){
        try{
            PyzeManager.sendCommonData(PyzeManager.getContext(),jsonObjectToPost);

        }catch (JSONException ex){

            ex.printStackTrace();
        }
        return jsonObjectToPost;

    }


    private static void postAttributionDataToServer(JSONObject json) {
        PyzePost.save(PyzeManager.getContext(),
                "a", json, new PyzePost.PyzePyzeServiceResponseListener() {
                    @Override
                    public void handleResponse(PyzeRestAPIResponse response) {
                        // A null or failed response only logs an error and leaves the stored
                        // "a-msSince1970" timestamp as it was.
                        if (response != null && !response.isFailed()) {
                            // save the timestamp for this post in the internal preferences

                            PyzeManager.getPyzePreferences(PyzeManager.getContext())
                                    .edit()
                                    .putLong("a-msSince1970", System.currentTimeMillis())
                                    .apply();
                            // The status code is logged only when it is positive.
                            if (response.getStatusCode() > 0) {
                                Log.d("Pyze Attribution Saved. status code:" + response.getStatusCode());
                            }

                        } else {
                            Log.e("Some problem occured. Please follow the setup instructions.");
                        }
                    }
                }, false);
    }

}
