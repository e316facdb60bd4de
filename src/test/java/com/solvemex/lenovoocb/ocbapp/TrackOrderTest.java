/*
 * Tests the track-order dialog opened from the home drawer. track opens the dialog, types an order
 * id and submits it. The app then looks the id up among the signed-in user's orders and shows a
 * status dialog, or shows a toast when nothing is found or the user is a guest. circle reads which
 * drawable resource an ImageView in the status dialog was built from, so the stage markers can be
 * compared.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TrackOrderTest extends ServerTestBase {

    /** Drawer → track order → the order id typed and submitted. */
    static void track(AfterLogin home, String orderid) {
        home.findViewById(R.id.nav_trackorder).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edit101)).setText(orderid);
        ask.findViewById(R.id.buttondetail).performClick();
    }

    static int circle(Dialog status, int id) {
        // Robolectric's drawable shadow records the resource id the drawable was created from.
        return shadowOf(((ImageView) status.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void findsTheUsersOrderWithItsStatus() throws Exception {
        String uid = signIn("9876500001", "ravi", "Patna");
        String id = placeOrder("Chocolate Truffle", "C101", 430, "25-12-2030");
        // With callback "1" on this order, the placed marker is filled but the approved marker is
        // not.
        FirebaseDatabase.getInstance().getReference("User/" + uid + "/Order/" + id + "/callback").setValue("1");
        AfterLogin home = signedInHome();
        track(home, id);
        // The status dialog appears only after the lookup answers. Until then the latest dialog is
        // the input one, which has no R.id.orderid.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.orderid) != null);
        Dialog status = ShadowDialog.getLatestDialog();
        View shown = status.getWindow().getDecorView();
        assertEquals(id, text(shown, R.id.orderid));
        assertEquals("Chocolate Truffle C101", text(shown, R.id.mainname));
        assertEquals("25-12-2030", text(shown, R.id.orderdate));
        // Price and payment mode share one field.
        assertEquals("430 Cash on delivery", text(shown, R.id.price));
        assertEquals("12 Mall Road", text(shown, R.id.add));
        assertEquals(R.drawable.filledcircle, circle(status, R.id.imgplaced));
        // The theme gives dialogs a minimum width, so the rows are not clipped.
        assertTrue(shown.getWidth() > home.getResources().getDisplayMetrics().widthPixels / 2);
        assertNotEquals(R.drawable.filledcircle, circle(status, R.id.imgapproved));
    }

    @Test
    public void anOrderIdTheUserDoesNotHaveIsNotFound() throws Exception {
        signIn("9876500001", "ravi", "Patna");
        AfterLogin home = signedInHome();
        // An id this user never ordered ends in the "No Order Found!" toast.
        track(home, "12345678");
        waitUntil(() -> "No Order Found!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestIsAskedToSignIn() {
        AfterLogin home = guestHome("Patna");
        track(home, "12345678");
        // A guest is refused at once, so no waiting is needed.
        assertEquals("Login To track your order....", ShadowToast.getTextOfLatestToast());
    }
}
