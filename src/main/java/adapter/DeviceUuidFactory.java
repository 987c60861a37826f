package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Builds one UUID per process and saves it in preferences, so later launches reuse the stored
 * value.
 */
public class DeviceUuidFactory {

    protected volatile static UUID deviceUuid;

    public DeviceUuidFactory(Context context) {
        // Double-checked locking. Because deviceUuid is volatile, the unsynchronized first read
        // sees a fully built value.
        if (deviceUuid == null) {

            synchronized (DeviceUuidFactory.class) {
                if (deviceUuid == null) {

                    final SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    // A stored id always wins, so ANDROID_ID is read only on the first run.
                    if (id != null) {
                        deviceUuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // "9774d56d682e549c" is a known duplicated ANDROID_ID, so a missing or
                            // duplicated one falls back to the telephony id
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                // A random UUID stays stable only because the next line saves it.
                                deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                            }
                            prefs.edit().putString("device_id", deviceUuid.toString()).apply();
                        } catch (Throwable e) {
                            // Any failure, including the checked exception getBytes can throw, is
                            // rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
