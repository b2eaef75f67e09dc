/*
 * Test helpers standing in for the host. login builds a successful login answer as JSON and lets
 * Gson turn it into the UUlogin stored on MyApplication. png writes a solid-colour image for the
 * picture screens. until pumps the paused Robolectric main looper while callbacks from other
 * threads arrive.
 */
package com.ixlelin.uu;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixlelin.uu.base.application.MyApplication;
import com.ixlelin.uu.modeal.UUlogin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the host and the login screen (not in this app) do for the tests and the launcher. */
public final class Host {
    private Host() {
    }

    /** Hands the app a login answer, as the login screen would. */
    public static void login(String userId, String lifePhotos) {
        // Going through JSON fills the private fields the way a server answer would, since UUlogin
        // has no setter for OBJECT or userId.
        String answer = new Gson().toJson(Map.of("STATUS", "0", "OBJECT", Map.of("userId", userId, "userLifePhoto", lifePhotos)));
        MyApplication.getInstance().setUserInfo(new Gson().fromJson(answer, UUlogin.class));
    }

    /** Writes a w x h PNG (needs native graphics) and returns its path. */
    public static String png(File file, int w, int h) throws Exception {
        // Creates missing parent folders, so a path under a new directory works.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Runs the paused main looper until a condition holds (work on other threads posts back to it). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Each round sleeps 10 ms and then runs whatever was posted to the main looper, giving up
        // with an AssertionError after about 10 s.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
