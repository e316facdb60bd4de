/*
 * Drives the order-history screen, reached from the home drawer's "my orders" item, once as a
 * guest and once as a signed-in user. The signed-in user's orders are placed first through the
 * checkout screen against the backend server started by ServerTestBase. A guest sees the shop-now
 * message and a sign-in link. A signed-in user sees one row per order, and tapping a row starts
 * Orderdetailactivity with that order's id under "key".
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderHistoryTest extends ServerTestBase {

    @Test
    public void aGuestIsToldToSignIn() {
        AfterLogin home = guestHome("Patna");
        home.findViewById(R.id.nav_myorder).performClick();
        Order_history orders = next(home, Order_history.class);
        assertEquals(orders.getString(R.string.shopnowem), text(orders, R.id.finallistmsg));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.clickheretologin).getVisibility());
    }

    @Test
    public void listsTheUsersOrdersFromTheBackendAndOpensOne() throws Exception {
        signIn("9876500001", "ravi", "Patna");
        String first = placeOrder("Chocolate Truffle", "C101", 430, "25-12-2030");
        String second = placeOrder("Red Velvet", "C102", 520, "01-01-2031");
        AfterLogin home = signedInHome();
        home.findViewById(R.id.nav_myorder).performClick();
        Order_history orders = next(home, Order_history.class);
        final RecyclerView list = orders.findViewById(R.id.recyclerview_finallist);
        // The adapter is set only once the backend has answered, so the test waits for it before
        // reading the list.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row order is taken to follow the order ids. If the first id sorts before the second,
        // Red Velvet (the second order) is at position 1, otherwise at 0; ids "A1" and "A2" would
        // give 1.
        int red = first.compareTo(second) < 0 ? 1 : 0;
        View row = item(list, red);
        assertEquals("Red Velvet", text(row, R.id.cakename));
        assertEquals("1 kg", text(row, R.id.weight));
        // The "01-01-2031" typed at checkout is shown as "01/01/2031".
        assertEquals("01/01/2031", text(row, R.id.date));
        assertEquals(orders.getString(R.string.Rs) + " 520/-", text(row, R.id.price));

        row.findViewById(R.id.cardView_galleryown).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(Orderdetailactivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(second, detail.getStringExtra("key"));
        // The started intent is replayed into a real detail activity, and idle lets it load. The
        // first line of the detail text is the order id and the second is the cake and weight.
        Orderdetailactivity opened = Robolectric.buildActivity(Orderdetailactivity.class, detail).setup().get();
        idle();
        String[] shown = text(opened, R.id.orderdetail).split("\n");
        assertEquals("Order " + second, shown[0]);
        assertEquals("Red Velvet 1 kg", shown[1]);
    }
}
