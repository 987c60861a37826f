/*
 * Binds a slider page exactly as GlideSliderView does: it hides loading_bar when present and loads
 * getUrl() through Glide, center-cropped with a cross-fade. It extends the slider library's
 * DefaultSliderView instead of MyDefaultSliderView.
 */
package pelnozo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.brirafen.R;

public class GlideSliderView_NoDesc extends DefaultSliderView {

    public GlideSliderView_NoDesc(Context context) {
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
