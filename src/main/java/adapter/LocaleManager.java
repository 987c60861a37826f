package adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language, Arabic or English, as the user saved it (Utils.getUserLanguagee).
 */
public class LocaleManager {

    /**
     * The context with its resources in the saved language.
     */
    public static Context setLocale(Context context) {
        Locale locale = new Locale(Utils.getUserLanguagee(context) ? "ar" : "en");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Locale getLocale(Resources resources) {
        return resources.getConfiguration().locale;
    }
}
