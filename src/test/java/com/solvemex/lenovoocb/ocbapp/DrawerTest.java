/*
 * Clicks the home screen's navigation entries and checks the intent each one starts, the toast it
 * shows or the dialog it opens. It covers sharing, the policy link, rate-us with and without a
 * store app to resolve it, and the terms dialog. It also covers the pin-code check per city, the
 * help dialog's call flow through the CALL_PHONE permission, and changing city. Later steps rely
 * on earlier ones in the same test, so their order matters.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTestBase {

    @Test
    public void entriesOpenTheirScreens() {
        AfterLogin home = guestHome("Patna");

        // Share wraps a send intent in a chooser, and the text inside carries the app's store
        // link.
        Intent share = open(home, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.solvemex.lenovoocb.ocbapp"));
        assertEquals("http://orderservice.example/privacy-policy-cookie-restriction-mode/?___store=default",
                open(home, R.id.nav_policy).getDataString());
        assertEquals(Ocasionalcakes.class.getName(), open(home, R.id.nav_oca).getComponent().getClassName());
        assertEquals(CartActivity.class.getName(), open(home, R.id.nav_cart).getComponent().getClassName());
        assertEquals(Order_history.class.getName(), open(home, R.id.nav_myorder).getComponent().getClassName());
        assertEquals(CakeCategory.class.getName(), open(home, R.id.nav_cakecat).getComponent().getClassName());
        home.findViewById(R.id.openfinallist).performClick();
        assertEquals(CartActivity.class.getName(), started(home).getComponent().getClassName());

        // With nothing registered to handle the store link, rate-us falls back to a toast.
        home.findViewById(R.id.nav_rateus).performClick();
        assertEquals("Play store error", toast());
        Intent store = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.solvemex.lenovoocb.ocbapp"));
        // Registering a resolver for exactly this store intent lets the same entry start it on the
        // next click.
        ResolveInfo playStore = new ResolveInfo();
        playStore.activityInfo = new android.content.pm.ActivityInfo();
        playStore.activityInfo.packageName = "com.android.vending";
        playStore.activityInfo.name = "Store";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(store, playStore);
        assertEquals(store.getDataString(), open(home, R.id.nav_rateus).getDataString());

        home.findViewById(R.id.nav_term).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.dia_dismissok).performClick();
        assertFalse(terms.isShowing());

        // With no active network the cart entry toasts and starts nothing. This step comes last so
        // the entries above still see a connection.
        shadowOf((ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.nav_cart).performClick();
        assertEquals("No Internet", toast());
        assertEquals(null, started(home));
    }

    @Test
    public void pinCodeAvailabilityForTheChosenCity() {
        // Entering as a guest straight from MainActivity leaves no city chosen, so the pin entry
        // refuses at first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.guest).performClick();
        AfterLogin home = next(main, AfterLogin.class);
        home.findViewById(R.id.nav_pin).performClick();
        assertEquals("you have not selected any city!", toast());
        pickCity("Patna");

        // An empty pincode keeps the dialog open with its title and toasts a prompt.
        Dialog pin = checkPin(home, R.id.nav_pin, "");
        assertEquals("Check delivery availability", text(pin, R.id.title));
        assertEquals("Enter pincode!", toast());
        ((EditText) pin.findViewById(R.id.edit101)).setText("800001");
        pin.findViewById(R.id.buttondetail).performClick();
        // idle lets the availability lookup finish before its result is read.
        idle();
        assertEquals("Delivery is available at 800001", text(pin, R.id.availability));
        // Once a result shows, the input is hidden and the same button turns into OK, which closes
        // the dialog.
        assertEquals(View.GONE, pin.findViewById(R.id.input_layout_fname).getVisibility());
        Button ok = pin.findViewById(R.id.buttondetail);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertFalse(pin.isShowing());
        // Patna has records, so a code outside them reports no delivery instead of the no-record
        // toast.
        pin = checkPin(home, R.id.nav_pin, "221001");
        assertEquals("Sorry, no delivery at 221001", text(pin, R.id.availability));

        // Lucknow has no pin records at all, so the check toasts and closes the dialog instead of
        // showing a line.
        home.findViewById(R.id.location).performClick();
        pickCity("Lucknow");
        pin = checkPin(home, R.id.nav_pin, "226001");
        assertEquals("No Record found!", toast());
        assertFalse(pin.isShowing());
    }

    @Test
    public void helpCallsAfterAskingAndChangeCityRepricesTheHome() {
        AfterLogin home = guestHome("Patna");
        home.findViewById(R.id.nav_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        // The call and callimg views in the help dialog raise the same confirmation.
        help.findViewById(R.id.call).performClick();
        assertEquals("Make Call  5550100000 ?", alertMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(alert().isShowing());
        help.findViewById(R.id.callimg).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Without the permission, confirming requests CALL_PHONE instead of dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is fed back by hand with request code 105, and the toast that follows shows
        // the screen answers to that code.
        home.onRequestPermissionsResult(105, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Until you grant the permission, we canot display the names", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, llcall on the home screen dials with ACTION_CALL.
        home.findViewById(R.id.llcall).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent call = started(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100000", call.getDataString());
        help.findViewById(R.id.dia_dismissok).performClick();
        assertFalse(help.isShowing());

        // Choosing Varanasi reprices the first latest card from Patna's 430 to 480 and saves the
        // city under MyPrefs11.
        home.findViewById(R.id.nav_locatiom).performClick();
        pickCity("Varanasi");
        assertEquals("Sweet Crumb Bakery, Varanasi", text(home, R.id.title));
        assertEquals("Varanasi", text(home, R.id.txt_location));
        assertEquals("Varanasi", home.getSharedPreferences("MyPrefs11", 0).getString("city", ""));
        assertEquals("480", text(item((RecyclerView) home.findViewById(R.id.horizontal_recycler_view), 0), R.id.price));
    }

    /**
     * Clicks a drawer entry and returns whatever intent it started, or null if it started none.
     */
    private static Intent open(AfterLogin home, int entry) {
        home.findViewById(entry).performClick();
        return started(home);
    }

}
