package com.norribex.t09fsmartcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test: runs the app as Android would, from the launcher activity
 * the manifest names (MAIN/LAUNCHER), with the simulated camera attached (-Dguidecore.device=none for
 * no camera). It lets the splash run its 3.6 s, follows every activity that is started, prints which
 * one shows and saves a picture of each screen under target/. Runs only when asked:
 * -Dtest=StartAppRun -Dstart=true.
 */
public class StartAppRun {
    @Test
    public void start() throws Exception {
        Assume.assumeTrue("start the app with -Dstart=true", Boolean.getBoolean("start"));
        Result result = JUnitCore.runClasses(Run.class);
        if (!result.wasSuccessful()) {
            throw new AssertionError(result.getFailures().get(0).getMessage(), result.getFailures().get(0).getException());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
            // Frames drawn at a phone's 60 Hz.
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            Application app = RuntimeEnvironment.getApplication();
            // The user allows what the app asks for on its first start.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);

            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            int screen = 0;
            while (intent != null && screen < 5) {
                String name = intent.getComponent().getClassName();
                Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                System.out.println("START: showing " + name);
                // Long enough for the splash (3.6 s) and for the main screen's readings (every 25 frames)
                // and range icon (4 s after the mode check), frame by frame, with real time between
                // frames for Glide's loader threads.
                for (int t = 0; t < 6000; t += 16) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    Thread.sleep(4);
                }
                System.out.println("START: " + name + " drawn to " + snapshot(activity, ++screen));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }

        private static File snapshot(Activity activity, int screen) throws Exception {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target", "start-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsoluteFile();
        }
    }
}
