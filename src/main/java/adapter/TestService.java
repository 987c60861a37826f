package adapter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Applies the saved locale to its resources, then stops itself at once. It returns no binder.
 */
public class TestService extends Service {
    private final String TAG = "TestService";

    @Override

    protected void attachBaseContext(final Context context) {
        // Wrapping the base context here makes this service's resources use LocaleManager's
        // locale.
        super.attachBaseContext(LocaleManager.setLocale(context));
        Log.d(TAG,"attachBaseContext");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"onCreate");
        LocaleManager.getLocale(getResources());
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
