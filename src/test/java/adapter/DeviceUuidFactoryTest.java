/*
 * Checks how DeviceUuidFactory picks its id across simulated restarts. Setting the static
 * deviceUuid to null before each construction makes the factory work the id out again, as a new
 * process would. The first run takes a name-based UUID of ANDROID_ID. Later runs read the id saved
 * in device_id.xml even when ANDROID_ID has changed. With no ANDROID_ID and nothing saved, a
 * fallback id is made and saved.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUuidFactoryTest {

    @Test
    public void uuidComesFromAndroidIdAndTheStoredOneWinsAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DeviceUuidFactory.deviceUuid = null;

        UUID first = new DeviceUuidFactory(context).getDeviceUuid();
        // The expected value is the name-based UUID of the UTF-8 bytes of the ANDROID_ID text.
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes("utf8")), first);

        // a new process with another ANDROID_ID still reads the id saved in device_id.xml
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff");
        DeviceUuidFactory.deviceUuid = null;
        // ANDROID_ID is now different, so getting the first UUID back proves it was read from the
        // saved preferences.
        assertEquals(first, new DeviceUuidFactory(context).getDeviceUuid());

        // a first run where the platform gives no ANDROID_ID falls back and saves that id
        context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        DeviceUuidFactory.deviceUuid = null;
        // The fallback value can't be predicted, so the test only checks that a second run returns
        // the same saved id.
        UUID fallback = new DeviceUuidFactory(context).getDeviceUuid();
        DeviceUuidFactory.deviceUuid = null;
        assertEquals(fallback, new DeviceUuidFactory(context).getDeviceUuid());
    }
}
