package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adapter.Adapter;

import java.util.concurrent.Callable;

/**
 * A listener that records what it is told; await() runs the main looper, where the app's
 * callbacks arrive, until then.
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
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
