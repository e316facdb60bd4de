/*
 * Covers the cake-types screen: it lists six types and the search action narrows them. A tapped
 * type opens the cake list with its name, code and weighttype, and that list is then built to show
 * the type's cakes. With no network the screen toasts, shows its message layout and sets no
 * adapter.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OccasionTest extends AppTestBase {

    @Test
    public void typesListedSearchedAndATapOpensThatTypesCakes() {
        AfterLogin home = guestHome("Patna");
        home.findViewById(R.id.nav_oca).performClick();
        Ocasionalcakes types = next(home, Ocasionalcakes.class);
        RecyclerView list = types.findViewById(R.id.recyclerview_vendor);

        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Anniversary Cake", text(item(list, 0), R.id.tiltle));
        // 'wed' leaves only WeddingCake, which carries weighttype 4.
        search(types, R.id.action_search, "wed");
        assertEquals(1, list.getAdapter().getItemCount());
        item(list, 0).findViewById(R.id.cardView_vendor).performClick();
        Intent cakes = started(types);
        assertEquals(CakeActivity.class.getName(), cakes.getComponent().getClassName());
        assertEquals("WeddingCake", cakes.getStringExtra("name"));
        assertEquals(1, cakes.getIntExtra("code", 0));
        assertEquals(4, cakes.getIntExtra("weighttype", 0));

        // The cake list is built from the intent the tap produced, so the same extras drive it,
        // and idle lets its cakes load.
        CakeActivity wedding = Robolectric.buildActivity(CakeActivity.class, cakes).setup().get();
        idle();
        RecyclerView grid = wedding.findViewById(R.id.rvc);
        assertEquals("Three Tier Wedding", text(item(grid, 0), R.id.text1));
        assertEquals("\u20B9 2900/-", text(item(grid, 0), R.id.text2));
        assertEquals(4, CakeActivity.weighttype);
    }

    @Test
    public void withoutNetworkItSaysNoInternet() {
        // The network is cut before the screen is built, so its very first load already sees no
        // connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Ocasionalcakes types = Robolectric.buildActivity(Ocasionalcakes.class).setup().get();
        idle();

        assertEquals("No internet", toast());
        assertEquals(View.VISIBLE, types.findViewById(R.id.finallistmsglayout).getVisibility());
        assertNull(((RecyclerView) types.findViewById(R.id.recyclerview_vendor)).getAdapter());
    }
}
