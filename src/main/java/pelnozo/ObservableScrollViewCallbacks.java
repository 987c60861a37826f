/*
 * Listener that a Scrollable notifies of vertical scroll changes and of touch down, up or cancel
 * events.
 */
package pelnozo;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
