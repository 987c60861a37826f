package adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's launches, for the rate prompt (RateApp): it is due from the fifth launch once
 * three days have passed since the first, until the user rates the app or declines.
 */
public class Appirater {

    static final int LAUNCHES_UNTIL_PROMPT = 5;
    static final long DAYS_UNTIL_PROMPT = 3;
    private static final String PREFS = "appirater";

    public static void appLaunched(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("launch_count", prefs.getInt("launch_count", 0) + 1);
        if (!prefs.contains("first_launch")) {
            editor.putLong("first_launch", System.currentTimeMillis());
        }
        editor.apply();
    }

    public static boolean isPromptDue(Context context) {
        SharedPreferences prefs = prefs(context);
        long days = (System.currentTimeMillis() - prefs.getLong("first_launch", System.currentTimeMillis())) / (24 * 3600 * 1000L);
        return !prefs.getBoolean("done", false) && prefs.getInt("launch_count", 0) >= LAUNCHES_UNTIL_PROMPT
                && days >= DAYS_UNTIL_PROMPT;
    }

    /**
     * The user rated the app or declined: no more prompts.
     */
    public static void done(Context context) {
        prefs(context).edit().putBoolean("done", true).apply();
    }

    /**
     * Ask again after as many launches and days as the first time.
     */
    public static void remindLater(Context context) {
        prefs(context).edit().putInt("launch_count", 0).putLong("first_launch", System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
