/*
 * Draws three white horizontal bars, sized from the display density, stacked about the vertical
 * centre of the bounds and aligned to the left or right edge by isLayoutRtl, which a subclass must
 * supply. Alpha and colour filter go to the one Paint and request a redraw.
 */
package pelnozo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer toggle's three bars, in white, drawn from the start edge of the layout direction
 * that isLayoutRtl gives.
 */
public abstract class DrawerArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barThickness;
    private final float barLength;

    public DrawerArrowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 2 dp stroke; at density 3 the bars are 6 px thick and 18 * 3 = 54 px long.
        barThickness = 2 * density;
        barLength = 18 * density;
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(barThickness);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    public abstract boolean isLayoutRtl();

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // In RTL the bar ends on bounds.right; right 100 with length 54 gives a start of 46.
        float start = isLayoutRtl() ? bounds.right - barLength : bounds.left;
        // Centres are three thicknesses apart, leaving two thicknesses of space between bars.
        float gap = barThickness * 3;
        for (int bar = -1; bar <= 1; bar++) {
            float y = bounds.exactCenterY() + bar * gap;
            canvas.drawLine(start, y, start + barLength, y, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) barLength;
    }

    @Override
    public int getIntrinsicHeight() {
        // Outer centres are 6 thicknesses apart and each bar adds half a thickness above and
        // below, so 7 in all: 14 dp at 2 dp bars.
        return (int) (barThickness * 7);
    }
}
