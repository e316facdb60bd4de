package com.solvemex.lenovoocb.ocbapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would, on the data in stubs/data, with the backend stand-in and the
 * SMTPS server running (see ServerTestBase): the launcher, "continue as guest", a city picked on
 * the home screen; prints the texts shown and writes target/home.png.
 * Run with: mvn test -Dtest=StartApp (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The seed must be loaded before the home screen reads it.
        FirebaseDatabase.loadJson(new File("stubs/data/ocb-seed.json"));
        // This class is not a ServerTestBase, so it starts and stops the servers itself.
        ServerTestBase.startServers();
        System.out.println("Backend stand-in on 127.0.0.1:443, SMTPS on 127.0.0.1:465");
        // The city comes from -Dcity, default Varanasi.
        AfterLogin after = AppTestBase.guestHome(System.getProperty("city", "Varanasi"));

        View screen = after.getWindow().getDecorView();
        printTexts(screen);
        // The decor view is laid out by now. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        // The servers are stopped only if nothing above threw.
        ServerTestBase.stopServers();
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
