/*
 * Contract for a vertically scrolling view: read and set its scroll Y, add, remove or clear
 * ObservableScrollViewCallbacks listeners, and name a ViewGroup for touch interception.
 */
package pelnozo;

import android.view.ViewGroup;

public interface Scrollable {
    int getCurrentScrollY();

    void scrollVerticallyTo(int y);

    void addScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void clearScrollViewCallbacks();

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    @Deprecated
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);
}
