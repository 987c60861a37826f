package adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the Adobe Arabic font.
 */
public class TextView_Adobe_Arabic extends TextView {

    public TextView_Adobe_Arabic(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.setFontAdobeArabic(context, this);
    }
}
