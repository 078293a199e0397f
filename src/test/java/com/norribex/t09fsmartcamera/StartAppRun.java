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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The README's start command, not a test: runs the app as Android would, from the launcher activity
 * the manifest names (MAIN/LAUNCHER), with the simulated camera attached (-Dguidecore.device=none for
 * no camera). It lets the splash run its 3.6 s, follows every activity that is started, prints which
 * one shows and saves a picture of each screen under target/. Runs only when asked:
 * -Dtest=StartAppRun -Dstart=true. While the application or launcher class is not built yet, it says
 * what is still outside the build instead.
 */
public class StartAppRun {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void start() throws Exception {
        Assume.assumeTrue("start the app with -Dstart=true", Boolean.getBoolean("start"));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element manifest = factory.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        List<String> needed = new ArrayList<>();
        needed.add(((Element) manifest.getElementsByTagName("application").item(0)).getAttributeNS(ANDROID, "name"));
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            String filter = "";
            NodeList items = activity.getElementsByTagName("*");
            for (int j = 0; j < items.getLength(); j++) {
                filter += " " + ((Element) items.item(j)).getAttributeNS(ANDROID, "name");
            }
            if (filter.contains("android.intent.action.MAIN") && filter.contains("android.intent.category.LAUNCHER")) {
                needed.add(activity.getAttributeNS(ANDROID, "name"));
            }
        }
        for (String name : needed) {
            if (!new File("target/classes/" + name.replace('.', '/') + ".class").exists()) {
                System.out.println("START: " + name + " is not in the build yet. Still outside the build (pom.xml excludes):");
                Matcher m = Pattern.compile("<exclude>(.*?)</exclude>").matcher(new String(Files.readAllBytes(Paths.get("pom.xml"))));
                while (m.find()) {
                    System.out.println("  " + m.group(1));
                }
                return;
            }
        }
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
