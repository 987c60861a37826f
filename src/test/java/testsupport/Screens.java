package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;

/**
 * A screen opened and a list's row reached as the user does, with the app's work on them done.
 */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Answer.settle();
        return activity;
    }

    /** Row i of the list, scrolled into view. */
    public static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        Answer.settle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
