package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adapter.Adapter;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * A listener that records what it is told; await() runs the main looper, where the app's
 * callbacks arrive, until then. The app's clock moves on with the waiting, as a device's would.
 */
public class Answer<T> implements Adapter.SynceDataListener<T> {

    private boolean told;
    private T value;

    @Override
    public void onSynced(T bin) {
        told = true;
        value = bin;
    }

    public T await() {
        until(() -> told);
        return value;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                step();
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app has had nothing to do for 300 ms (10 s at most). */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 30 && System.currentTimeMillis() < end; ) {
            quiet = looper.isIdle() ? quiet + 1 : 0;
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
