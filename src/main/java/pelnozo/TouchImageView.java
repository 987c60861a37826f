/*
 * Draws the image through one Matrix, first set to fit and centre the drawable, then changed by
 * pinch gestures and, once zoomed past 1x, by one-finger drags. Each change is followed by
 * keepInside, which centres a smaller image or pulls a larger one back so no gap shows at an edge.
 * zoom tracks scale relative to the fitted size and returns to 1 whenever a new drawable or view
 * size triggers fit. canScrollHorizontallyFroyo exposes the pan limits to an enclosing pager.
 */
package pelnozo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view that pinches to zoom (1x to 4x) and, zoomed in, pans with a drag.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();
    /**
     * Scale relative to the fitted image, kept between 1 and MAX_ZOOM by onScale.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so zoom stays in range: at zoom 3 a factor of 2 is cut to 4/3
                // and zoom ends at 4; at zoom 1 a factor of 0.5 becomes 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                // Scaling about the pinch focus keeps the point under the fingers fixed, before
                // keepInside may shift the image back inside the view.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so it can track all pointers, including moves
        // handled as drags below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // No pan during a pinch or at fit size; last is still updated so the next drag
                // step starts from the current finger position.
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                }
                last.set(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /**
     * Whether a horizontal drag in this direction (negative: to the left edge) would pan the image
     * rather than reach past its edge.
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        RectF bounds = imageBounds();
        if (bounds == null || zoom <= 1f) {
            return false;
        }
        // The 1 px margin keeps float rounding at an edge from counting as room to pan: a left
        // edge at -0.5 reports no room toward the left.
        return direction < 0 ? bounds.left < -1 : bounds.right > getWidth() + 1;
    }

    /** The image scaled to fit the view and centred; zoom back to 1x. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Skipped before layout and for drawables with no intrinsic width; onSizeChanged calls
        // again once the width is known.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio makes the whole image fit: 1000x500 in a 500x500 view gives 0.5, then
        // a (500 - 250) / 2 = 125 px top offset centres it.
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** Moves the image so that it covers the view, or is centred where it is smaller. */
    private void keepInside() {
        RectF bounds = imageBounds();
        if (bounds == null) {
            return;
        }
        // A narrower image is centred; a wider one gets the smallest move that closes a gap: left
        // 20 gives -20, and right 450 in a 500 px view gives +50.
        float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
                : Math.max(Math.min(0, -bounds.left), getWidth() - bounds.right);
        float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
                : Math.max(Math.min(0, -bounds.top), getHeight() - bounds.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's intrinsic rectangle mapped through the current matrix gives its on-screen
        // position.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }
}
