package com.brirafen.nine_channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Derives one UUID per process and stores it in device_id.xml, so later runs reuse the same value.
 */
public class DeviceUuidFactory {
    /**
     * volatile lets the double-checked locking in the constructor publish the finished UUID to
     * other threads.
     */
    protected static volatile UUID deviceUuid;

    public DeviceUuidFactory(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    // A stored value always wins over recomputation, so the id stays the same even
                    // if the sources below change.
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceUuid = UUID.fromString(id);

                    } else {

                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // A match with this constant skips the Android ID and falls back to
                            // the telephony device id. A null Android ID passes this check, fails
                            // in getBytes, and surfaces as the RuntimeException below.
                            if (!"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                // nameUUIDFromBytes gives the same UUID for the same input. Only
                                // the random fallback differs per install.
                                deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                            }
                            // Write the value out to the prefs file
                            prefs.edit().putString("device_id", deviceUuid.toString()).apply();
                        } catch (Throwable e) {
                            // Any failure, including a SecurityException from getDeviceId, leaves
                            // deviceUuid null and escapes the constructor.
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
