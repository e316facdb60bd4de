/*
 * Drives the combo screen from a guest home screen. The grid shows each combo at the chosen city's
 * price, and the search action filters it by name or by price. A card opens the detail screen with
 * its extras, and the call button asks before it dials. An empty combos node leaves the grid with
 * no adapter.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ComboTest extends AppTestBase {

    @Test
    public void combosAtTheCityPriceSearchedAndACardOpensItsDetail() {
        // Patna is chosen so the first card reads ₹ 870/- against an old price of ₹ 999/-.
        AfterLogin home = guestHome("Patna");
        home.findViewById(R.id.ocbcombo).performClick();
        Comboactivity combos = next(home, Comboactivity.class);
        RecyclerView grid = combos.findViewById(R.id.rvc);

        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Cake and Roses", text(item(grid, 0), R.id.text1));
        assertEquals("\u20B9 870/-", text(item(grid, 0), R.id.text2));
        assertEquals("\u20B9 999/-", text(item(grid, 0), R.id.oldprice));
        assertEquals("Half kg cake with 6 roses", text(item(grid, 0), R.id.text_moviename));
        search(combos, R.id.action_search, "teddy");
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Cake and Teddy", text(item(grid, 0), R.id.text1));
        // A numeric query matches on price: 480 leaves Cupcake Box as the first card.
        search(combos, R.id.action_search, "480");
        assertEquals("Cupcake Box", text(item(grid, 0), R.id.text1));
        // Clearing the query brings back all three cards, so position 2 is Cupcake Box again for
        // the click below.
        search(combos, R.id.action_search, "");

        item(grid, 2).findViewById(R.id.cardview).performClick();
        Intent detail = started(combos);
        assertEquals(CakeDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Cupcake Box", detail.getStringExtra("name"));
        // The price extra is the bare number, without the rupee sign and dash that the card
        // displays.
        assertEquals("480", detail.getStringExtra("price"));
        assertEquals("combo3", detail.getStringExtra("keyname"));
        assertEquals(1, detail.getIntExtra("flagvalue", 0));
    }

    @Test
    public void callAsksFirstAndNamesTheNumberForVaranasi() {
        AfterLogin home = guestHome("Varanasi");
        home.findViewById(R.id.snaakes2).performClick();
        Comboactivity combos = next(home, Comboactivity.class);
        // CALL_PHONE is granted up front, so the positive button dials directly instead of
        // requesting the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        combos.findViewById(R.id.callll).performClick();
        assertEquals("Make Call  5551234567 ?", alertMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(alert().isShowing());
        // Cancelling the prompt starts no intent at all.
        assertEquals(null, started(combos));
        combos.findViewById(R.id.callll).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:5551234567", started(combos).getDataString());
    }

    @Test
    public void withNoCombosSearchingIsHarmless() {
        // The Snackescombo node is cleared before the screen opens, so there are no combos. The
        // grid never gets an adapter, and a search must not need one.
        FirebaseDatabase.getInstance().getReference("Snackescombo").setValue(null);
        AfterLogin home = guestHome("Patna");
        home.findViewById(R.id.ocbcombo).performClick();
        Comboactivity combos = next(home, Comboactivity.class);
        search(combos, R.id.action_search, "teddy");
        assertEquals(null, ((RecyclerView) combos.findViewById(R.id.rvc)).getAdapter());
    }
}
