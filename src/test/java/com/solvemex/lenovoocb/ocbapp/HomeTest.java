/*
 * Checks the guest home screen with Patna chosen. The title names the city, the latest row holds
 * eight cakes, and the latest, combo and special-occasion rows show Patna prices.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void guestHomeShowsSeededRowsWithTheChosenCitysPrices() {
        AfterLogin home = guestHome("Patna");

        assertEquals("Sweet Crumb Bakery, Patna", ((TextView) home.findViewById(R.id.title)).getText().toString());
        RecyclerView latest = (RecyclerView) home.findViewById(R.id.horizontal_recycler_view);
        assertEquals(8, latest.getAdapter().getItemCount());
        assertEquals("Chocolate Truffle", text(item(latest, 0), R.id.text1));
        // 430 is Patna's price, while the same card shows 480 under Varanasi.
        assertEquals("430", text(item(latest, 0), R.id.price));
        RecyclerView combos = (RecyclerView) home.findViewById(R.id.horizontal_recycler_viewcombo);
        assertEquals(3, combos.getAdapter().getItemCount());
        assertEquals("870", text(item(combos, 0), R.id.price));
        RecyclerView special = (RecyclerView) home.findViewById(R.id.horizontal_recycler_viewocc);
        assertEquals("460", text(item(special, 0), R.id.price));
    }
}
