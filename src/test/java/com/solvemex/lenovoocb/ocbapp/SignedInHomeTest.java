/*
 * Tests the home screen for a user who was signed in and registered with the backend by signIn.
 * The header name, city and title come from the backend, and the cart count from the entries under
 * "favourite/<uid>". Edits made in the name dialog and the city list are saved back, then checked
 * through Fetchuserdata.php. Sign-out goes through an alert, and a user registered with an empty
 * city is shown a city chooser on arrival.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SignedInHomeTest extends ServerTestBase {

    @Test
    public void showsCartNameAndCityFromTheBackendThenEditsThemAndSignsOut() throws Exception {
        String uid = signIn("9876500001", "ravi", "Patna");
        // Two favourites pushed under the user's uid make the cart badge read "2".
        for (int i = 0; i < 2; i++) {
            FirebaseDatabase.getInstance().getReference("favourite/" + uid).push().setValue(Collections.singletonMap("name", "cake" + i));
        }
        final AfterLogin home = signedInHome();
        assertEquals("2", text(home, R.id.noofcart));
        assertEquals("ravi", text(home.v, R.id.txt_name));
        assertEquals("Sweet Crumb Bakery, Patna", text(home, R.id.title));
        assertEquals("Patna", text(home.v, R.id.txt_location));

        home.v.findViewById(R.id.editname).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit101)).setText("Ravi Kumar");
        ShadowDialog.getLatestDialog().findViewById(R.id.buttondetail).performClick();
        // The new name goes to the backend, and the toast marks its answer. Only after that does
        // the header show the new name.
        waitUntil(() -> "name is updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ravi Kumar", text(home.v, R.id.txt_name));

        home.v.findViewById(R.id.location).performClick();
        CityListDialog cities = (CityListDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the city list is Varanasi, as the new title shows.
        cities.list.performItemClick(null, 0, 0);
        waitUntil(() -> text(home, R.id.title).equals("Sweet Crumb Bakery, Varanasi"));
        assertEquals("Varanasi", text(home.v, R.id.txt_location));
        // The backend now holds both edits.
        assertEquals("{\"success\":1,\"city\":\"Varanasi\",\"name\":\"Ravi Kumar\"}", call("Fetchuserdata.php", "uid", uid));

        home.findViewById(R.id.signout).performClick();
        // Here the negative button confirms sign-out. Afterwards nobody is signed in and the
        // sign-out item is hidden.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, home.findViewById(R.id.signout).getVisibility());
        assertEquals("Successfully logout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutCityPicksOneInTheChooser() throws Exception {
        String uid = signIn("9876500002", "meena", "");
        AfterLogin home = signedInHome();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser is Patna.
        assertEquals("Patna", shadowOf(chooser).getItems()[1]);
        shadowOf(chooser).clickOnItem(1);
        waitUntil(() -> "Location is updated to Patna".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sweet Crumb Bakery, Patna", text(home, R.id.title));
        assertEquals("Patna", text(home.v, R.id.txt_location));
        // After the city is saved, idle lets the Patna products load; the first horizontal item's
        // price is 430.
        idle();
        assertEquals("430", text(item((android.support.v7.widget.RecyclerView) home.findViewById(R.id.horizontal_recycler_view), 0), R.id.price));
        assertEquals("{\"success\":1,\"city\":\"Patna\",\"name\":\"meena\"}", call("Fetchuserdata.php", "uid", uid));
    }
}
