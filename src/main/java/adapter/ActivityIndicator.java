package adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirafen.R;

/**
 * Full-screen, translucent loading dialog that the user cannot dismiss. The loading text keeps its
 * layout visibility unless the constructor asks to show it.
 */
public class ActivityIndicator extends Dialog {

    protected static final String TAG = ActivityIndicator.class.getName();
    private TextView txt_Loading;


    public ActivityIndicator(Context context, boolean isTextVisisble) {
        super(context, android.R.style.Theme_Translucent);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activityindicator_dialog);

        txt_Loading = (TextView) findViewById(R.id.txt_loading_text);
        if (isTextVisisble) {
            txt_Loading.setVisibility(View.VISIBLE);
        }
        setCancelable(false);

    }

}
