/*
 * Works as a launch script in the form of a single Robolectric test. It starts a StandInServer on
 * the seed folder with a temporary upload folder, and points the app at it and at a local broker
 * through system properties. It then builds the manifest's launcher activity, advances the main
 * looper past the splash and builds the screen the splash started. Once the base data is stored,
 * it prints every visible text in the view tree, draws the window into a PNG and stops the server.
 * The system properties port and screenshot override the defaults.
 */
package com.dallenix.merchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallenix.merchant.config.RequestParams;
import com.dallenix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server and, when none runs, the MQTT broker,
 * then the app in its host, Robolectric, from the manifest's launcher; waits out the splash, prints
 * what the main screen shows and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from the port system property and is 0 when that property is unset.
        StandInServer server = new StandInServer(Integer.getInteger("port", 0), new File("stubs/server/seed"),
                Files.createTempDirectory("upload").toFile()).start();
        // Both properties are set before any screen is built.
        System.setProperty("merchant.server", server.url());
        System.setProperty("merchant.mqtt", "tcp://127.0.0.1:1883");
        // A successful connect means a broker is already listening; the probe socket closes at
        // once.
        try (Socket broker = new Socket("127.0.0.1", 1883)) {
            System.out.println("Broker: running at 127.0.0.1:1883");
        } catch (IOException e) {
            // Otherwise a broker process is started detached on that port; waitFor returns when
            // the launching command exits.
            new ProcessBuilder("mosquitto", "-d", "-p", "1883").inheritIO().start().waitFor();
            System.out.println("Broker: started at 127.0.0.1:1883");
        }
        System.out.println("Stand-in server: " + server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is loaded by the name in the manifest's launch intent.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The main looper is paused, so it is advanced by three seconds to let the splash's
        // delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // If the splash started nothing, next is null and the test fails on the following line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Polls until the base data download has stored topcompanyid.
        StandIn.await(() -> RequestParams.getRequestParams(main).containsKey("topcompanyid"));

        System.out.println("Screen: " + main.getClass().getName());
        print(main.getWindow().getDecorView(), "  ");
        View decor = main.getWindow().getDecorView();
        // Real pixels need the native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        System.out.println("Base data stored: topcompanyid=" + RequestParams.getRequestParams(main).get("topcompanyid"));
        server.stop();
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, each TextView before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Every level uses the same indent, so the output is a flat list.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
