package pelnozo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A slider page with an image and, under it, the page's description, in the layout the slider's
 * DescriptionAnimation moves.
 */
public class MyDefaultSliderView extends BaseSliderView {

    public MyDefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        ImageView image = (ImageView) view.findViewById(R.id.daimajia_slider_image);
        TextView description = (TextView) view.findViewById(R.id.description);
        description.setText(getDescription());
        bindEventAndShow(view, image);
        return view;
    }
}
