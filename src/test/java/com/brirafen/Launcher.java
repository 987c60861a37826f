package com.brirafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The app's start, as its user starts it, on Robolectric: the server replacement with the sample
 * data, then the manifest's MAIN/LAUNCHER activity. Each screen on the way is printed (the texts
 * it shows) and drawn to a PNG under target/: the countries, a country's channels (the first is
 * followed), then the main screen. Run it by name: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launcher {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Answer.settle();
        show(start, "target/start-1-countries.png");

        RecyclerView countries = (RecyclerView) start.findViewById(R.id.country_list);
        countries.findViewHolderForAdapterPosition(0).itemView.performClick();
        Answer.settle();
        RecyclerView groups = (RecyclerView) start.findViewById(R.id.channel_list);
        RecyclerView firstGroup = (RecyclerView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.channel_list);
        firstGroup.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add).performClick();
        Answer.settle();
        show(start, "target/start-2-channels.png");

        start.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        Answer.settle();
        show(main, "target/start-3-main.png");
    }

    /** Prints the texts the screen shows and draws it to the file. */
    private static void show(Activity activity, String file) throws IOException {
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        printTexts(window);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
