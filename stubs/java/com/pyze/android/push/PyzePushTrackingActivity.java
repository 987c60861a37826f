/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the activity a push notification's tap opens. It records the
 * "clicked" acknowledgement, then follows the push's deeplink, or opens the app when it has none.
 */
package com.pyze.android.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pyze.android.Pyze;
import com.pyze.android.push.dto.PyzePushMessage;
import com.pyze.android.utils.Log;

public class PyzePushTrackingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String deeplink = intent.getStringExtra("deeplink");
        Pyze.notifyPushOpened(new PyzePushMessage(intent.getStringExtra("mid"), intent.getStringExtra("cid"), null, null, null, deeplink));
        Intent next = deeplink != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                : getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            if (next != null) {
                startActivity(next);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("Nothing opens " + deeplink, e);
        }
        finish();
    }
}
