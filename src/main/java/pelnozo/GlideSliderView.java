/*
 * Slider page built on MyDefaultSliderView. When binding, it hides the layout's loading_bar if one
 * exists, then has Glide load getUrl() into the target image, center-cropped with a cross-fade.
 */
package pelnozo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brirafen.R;

public class GlideSliderView extends MyDefaultSliderView {

    public GlideSliderView(Context context) {
        super(context);
    }

    @Override
    protected void bindEventAndShow(View v, ImageView targetImageView) {
        final View loadingView = v.findViewById(R.id.loading_bar);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        Glide.with(getContext()).load(getUrl()).centerCrop().crossFade().into(targetImageView);
    }
}
