package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Loads the seed data, signs out and clears the app's shared statics before each test; helpers
 * to go through the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void seed() throws Exception {
        // Reset before loading, so every test starts from the same seed and not from what the last
        // test wrote.
        FirebaseDatabase.reset();
        FirebaseDatabase.loadJson(new File("stubs/data/ocb-seed.json"));
        FirebaseAuth.getInstance().signOut();
        // These statics outlive each test in the same JVM, so they are reset as on a fresh app
        // start.
        AfterLogin.cityofuser = "";
        CakeActivity.code = 0;
        CakeActivity.weighttype = 0;
        CakeActivity.name = "";
        Buynow.originalname = "";
        CakeDetail.str_remark = "";
    }

    /** Lets a second of the main thread's time pass, so the database's answers arrive. */
    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Idles the main thread until the condition holds (HTTP answers and image loads come from other threads), 10 s at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds, polling every 20 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // One more idle runs the callbacks queued once the condition turned true.
        idle();
    }

    /** The activity the given one started last, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the queue, so a second call sees a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume. Building from the captured intent keeps its extras.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Launcher → "continue as guest" → home, with the given city picked in the chooser. */
    static AfterLogin guestHome(String city) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.guest).performClick();
        AfterLogin home = next(main, AfterLogin.class);
        // The guest's home screen opens the city chooser straight away.
        pickCity(city);
        return home;
    }

    static View item(RecyclerView list, int position) {
        // Only rows already laid out have a holder. For any other row
        // findViewHolderForAdapterPosition gives null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Helpers of the screen tests.

    /** The latest alert dialog (the stand-in AlertDialog wraps a platform one). */
    static android.app.AlertDialog alert() {
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    static String alertMessage() {
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static Intent started(Activity from) {
        // Takes the intent off the queue like next, without building the activity.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Types query into the search field of the screen's toolbar menu item. */
    static void search(Activity screen, int item, String query) {
        android.widget.Toolbar bar = screen.findViewById(R.id.toolbar);
        ((android.widget.SearchView) bar.getMenu().findItem(item).getActionView()).setQuery(query, false);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Presses a button of the latest alert dialog (its handler runs on the main looper). */
    static void press(int button) {
        alert().getButton(button).performClick();
        // Runs the handler the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks city in the open city list and confirms it when the screen asks. */
    static void pickCity(String city) {
        // The city list must be the latest dialog when this is called.
        CityListDialog cities = (CityListDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < cities.list.getCount(); i++) {
            // No break: every row equal to city is tapped. An unknown city taps nothing.
            if (cities.list.getItemAtPosition(i).equals(city)) {
                cities.list.performItemClick(null, i, i);
            }
        }
        // A new latest dialog means the tap opened a confirmation, which is accepted with its OK
        // button.
        if (ShadowDialog.getLatestDialog() != cities) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        idle();
    }

    /** What the database holds at path now. */
    static DataSnapshot read(String path) {
        // An array lets the listener hand the snapshot out. It stays null if no answer arrives
        // within the idle.
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return result[0];
    }

    /** Opens the pin-code check from entry on screen and submits code. */
    static android.app.Dialog checkPin(Activity screen, int entry, String code) {
        screen.findViewById(entry).performClick();
        // The pin dialog must be the one the tap opened last.
        android.app.Dialog pin = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pin.findViewById(R.id.edit101)).setText(code);
        pin.findViewById(R.id.buttondetail).performClick();
        idle();
        return pin;
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
