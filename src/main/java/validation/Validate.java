package validation;

import android.widget.EditText;

public class Validate {

    /**
     * True when the field holds something other than spaces.
     */
    public static boolean hasText(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
