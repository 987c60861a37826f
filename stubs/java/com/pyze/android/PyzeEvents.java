/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: a custom event is recorded locally under "e".
 */
package com.pyze.android;

import com.pyze.android.service.client.PyzePost;
import com.pyze.android.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PyzeEvents {

    public static void postCustomEvent(String eventName) {
        try {
            JSONObject json = new JSONObject();
            json.put("event", eventName);
            PyzeManager.sendCommonData(PyzeManager.getContext(), json);
            PyzePost.save(PyzeManager.getContext(), "e", json, null, true);
        } catch (JSONException e) {
            Log.e("Couldn't record event " + eventName, e);
        }
    }
}
