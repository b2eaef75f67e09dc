/*
 * Reads system properties and, when user is set, logs that user in through Host.login. It then
 * builds an intent for the named screen, adding each extra.* property as a string extra, and runs
 * the screen through its full start-up. After letting background work post back, it draws the
 * decor view into a bitmap, saves it as a PNG and prints every shown text view, descending
 * recursively through view groups.
 */
package com.ixlelin.uu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): opens one screen as the host does, saves target/screen-<name>.png and
 * prints the screen's texts. -Dscreen=<class>, -Dextra.<key>=<value> for string extras, -Duser=<id>
 * and -Dphotos=<comma-separated paths> for a logged-in user, -Duu.server=<url> for the app's server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void open() throws Exception {
        // Login happens before the screen is built, so screens that read the user during start-up
        // see it.
        if (System.getProperty("user") != null) {
            Host.login(System.getProperty("user"), System.getProperty("photos", ""));
        }
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                // substring(6) drops the "extra." prefix; for example, -Dextra.topageFrom=x gives
                // the extra topageFrom with value x.
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Thirty rounds of 100 ms looper time plus 100 ms real sleep give about 3 s for work on
        // other threads to post its results.
        for (int i = 0; i < 30; i++) {   // images come from other threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has its size after setup's layout pass; drawing it into a real bitmap
        // relies on the native graphics mode set on the class.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown skips text views that are hidden themselves or sit under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("text: " + text.getText() + (text.getHint() == null ? "" : " (hint: " + text.getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
