/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: a post is appended, as one JSON line, to pyze/<endpoint>.jsonl in
 * the app's files dir ("n" push acknowledgements, "a" attribution, "e" events). The listener gets
 * the outcome of that write; there is no HTTP status, so the code is 0.
 */
package com.pyze.android.service.client;

import android.content.Context;

import com.pyze.android.service.PyzeRestAPIResponse;
import com.pyze.android.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONObject;

public class PyzePost {

    public static synchronized void save(Context context, String endpoint, JSONObject json,
                                         PyzePyzeServiceResponseListener listener, boolean async) {
        boolean failed = false;
        File file = new File(context.getFilesDir(), "pyze/" + endpoint + ".jsonl");
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            out.write(json.toString());
            out.write('\n');
        } catch (IOException e) {
            Log.e("Couldn't record " + endpoint, e);
            failed = true;
        }
        if (listener != null) {
            listener.handleResponse(new PyzeRestAPIResponse(failed, 0));
        }
    }

    public interface PyzePyzeServiceResponseListener {
        void handleResponse(PyzeRestAPIResponse response);
    }
}
