/*
 * Stand-in for the TutoShowcase tutorial overlay, written from the app's calls. show() lays a dim
 * overlay over the activity with the given content view and a bordered circle around the target
 * view; a tap on the circle runs the target's click listener. A view named by withDismissView
 * closes the overlay, and showOnce(key) shows it only the first time the key is used.
 */
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class TutoShowcase {

    private final Activity activity;
    private final Overlay overlay;
    private View content;
    private boolean alreadyShown;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        this.overlay = new Overlay(activity);
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setContentView(int layout) {
        content = LayoutInflater.from(activity).inflate(layout, overlay, false);
        overlay.addView(content);
        return this;
    }

    public TutoShowcase withDismissView(int id) {
        View view = content == null ? null : content.findViewById(id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return this;
    }

    public ViewActions on(int viewId) {
        return new ViewActions(activity.findViewById(viewId));
    }

    public TutoShowcase onClickContentView(int id, View.OnClickListener listener) {
        View view = content == null ? null : content.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public TutoShowcase showOnce(String key) {
        SharedPreferences preferences = activity.getSharedPreferences("SHARED_TUTO", Context.MODE_PRIVATE);
        alreadyShown = preferences.contains(key);
        preferences.edit().putBoolean(key, true).apply();
        return this;
    }

    public TutoShowcase show() {
        if (!alreadyShown && overlay.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
    }

    /** What is drawn and done around one target view. */
    public final class ViewActions {
        private final View target;
        private final Circle circle = new Circle();

        ViewActions(View target) {
            if (target == null) {
                throw new IllegalArgumentException("no view to show the tutorial on");
            }
            this.target = target;
        }

        public ViewActions addCircle() {
            overlay.circles.add(circle);
            circle.target = target;
            return this;
        }

        public ViewActions withBorder() {
            circle.border = true;
            return this;
        }

        public ViewActions onClick(View.OnClickListener listener) {
            circle.listener = listener;
            return this;
        }

        public TutoShowcase showOnce(String key) {
            return TutoShowcase.this.showOnce(key);
        }

        public TutoShowcase show() {
            return TutoShowcase.this.show();
        }
    }

    private static final class Circle {
        View target;
        boolean border;
        View.OnClickListener listener;
        final int[] center = new int[2];
        float radius;

        void locate(View overlay) {
            int[] at = new int[2];
            int[] origin = new int[2];
            target.getLocationInWindow(at);
            overlay.getLocationInWindow(origin);
            center[0] = at[0] - origin[0] + target.getWidth() / 2;
            center[1] = at[1] - origin[1] + target.getHeight() / 2;
            radius = Math.max(target.getWidth(), target.getHeight()) * 0.75f;
        }

        boolean contains(float x, float y) {
            float dx = x - center[0];
            float dy = y - center[1];
            return dx * dx + dy * dy <= radius * radius;
        }
    }

    private static final class Overlay extends FrameLayout {
        final List<Circle> circles = new ArrayList<>();
        private final Paint dim = new Paint();
        private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(Color.argb(200, 0, 0, 0));
            hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
            border.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            for (Circle circle : circles) {
                circle.locate(this);
                canvas.drawCircle(circle.center[0], circle.center[1], circle.radius, hole);
                if (circle.border) {
                    canvas.drawCircle(circle.center[0], circle.center[1], circle.radius, border);
                }
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return hit(event) != null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Circle circle = hit(event);
            if (circle != null && event.getAction() == MotionEvent.ACTION_UP) {
                circle.listener.onClick(circle.target);
            }
            return true;
        }

        private Circle hit(MotionEvent event) {
            for (Circle circle : circles) {
                circle.locate(this);
                if (circle.listener != null && circle.contains(event.getX(), event.getY())) {
                    return circle;
                }
            }
            return null;
        }
    }
}
