package pelnozo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A frame that shows the theme's touch ripple over its content when it is tapped.
 */
public class MaterialRippleLayout_Fast extends FrameLayout {

    public MaterialRippleLayout_Fast(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue ripple = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        setForeground(context.getResources().getDrawable(ripple.resourceId));
        setClickable(true);
    }
}
