/*
 * Checks the cake list screen: the grid of all cakes at the chosen city's prices, its search box,
 * and the cards that open the detail screen. It also covers the call button with its phone
 * permission, a single type's list, and what happens when a stored cake lacks a field or no cakes
 * exist. Each test starts from a guest home for one city and follows the clicks into CakeActivity.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CakeListTest extends AppTestBase {

    @Test
    public void allCakesAtTheCityPriceSearchedByNameOrPriceAndACardOpensItsDetail() {
        AfterLogin home = guestHome("Patna");
        home.findViewById(R.id.viewallcake).performClick();
        CakeActivity cakes = next(home, CakeActivity.class);
        RecyclerView grid = cakes.findViewById(R.id.rvc);

        assertEquals(10, grid.getAdapter().getItemCount());
        View truffle = item(grid, 0);
        assertEquals("Chocolate Truffle", text(truffle, R.id.text1));
        assertEquals("\u20B9 430/-", text(truffle, R.id.text2));
        assertEquals("\u20B9 500/-", text(truffle, R.id.oldprice));
        assertEquals("4.5", text(truffle, R.id.rate));
        // text_moviename holds a second, lower-case name. The search also matches it, and it
        // becomes Buynow.originalname when the card is opened.
        assertEquals("Dark chocolate truffle", text(truffle, R.id.text_moviename));
        // The third card has no old price and no rating, so it shows an empty old price and 0.0.
        View butterscotch = item(grid, 2);
        assertEquals("", text(butterscotch, R.id.oldprice));
        assertEquals("0.0", text(butterscotch, R.id.rate));

        // Search ignores case: "CHOC" matches two cakes.
        search(cakes, R.id.action_search, "CHOC");
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Chocolate Chip", text(item(grid, 1), R.id.text1));
        search(cakes, R.id.action_search, "velvet");
        // "velvet" finds the cake by its second name, but the card still passes its display name
        // in the name extra.
        assertEquals("Red velvet heart", text(item(grid, 0), R.id.text_moviename));
        item(grid, 0).findViewById(R.id.cardview).performClick();
        assertEquals("Red Velvet Heart", started(cakes).getStringExtra("name"));
        assertEquals("Red velvet heart", Buynow.originalname);
        // A search made of digits matches the price, so "88" finds only the 880 fondant cake.
        search(cakes, R.id.action_search, "88");
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Fondant Castle", text(item(grid, 0), R.id.text1));
        // An empty query restores the full list.
        search(cakes, R.id.action_search, "");
        assertEquals(10, grid.getAdapter().getItemCount());

        item(grid, 0).findViewById(R.id.cardview).performClick();
        Intent detail = started(cakes);
        assertEquals(CakeDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Chocolate Truffle", detail.getStringExtra("name"));
        assertEquals("430", detail.getStringExtra("price"));
        assertEquals("430", detail.getStringExtra("1/2kgprice"));
        assertEquals("C101", detail.getStringExtra("cakecode"));
        assertEquals("cake01", detail.getStringExtra("keyname"));
        // flagvalue 0 and codeheart 1 are the values sent from the all-cakes list; the birthday
        // list below sends codeheart 0.
        assertEquals(0, detail.getIntExtra("flagvalue", -1));
        assertEquals(1, detail.getIntExtra("codeheart", 0));
        // Opening the detail also overwrites the static Buynow.originalname with this cake's
        // second name.
        assertEquals("Dark chocolate truffle", Buynow.originalname);
    }

    @Test
    public void callDialsTheNumberItNamesForVaranasiAfterThePermissionAndWithIt() {
        AfterLogin home = guestHome("Varanasi");
        home.findViewById(R.id.viewallcake).performClick();
        CakeActivity cakes = next(home, CakeActivity.class);

        cakes.findViewById(R.id.callll).performClick();
        // The confirmation text names the number for Varanasi, and the same number is read back
        // later from the tel: data.
        assertEquals("Make Call  5550100001 ?", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // No call yet: the permission is asked for first.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(cakes).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is fed back through onRequestPermissionsResult with the request code the
        // activity used, and that places the call.
        cakes.onRequestPermissionsResult(shadowOf(cakes).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:5550100001", started(cakes).getDataString());

        // Once the permission is held, confirming dials straight away.
        cakes.findViewById(R.id.callll).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:5550100001", started(cakes).getDataString());
    }

    @Test
    public void oneTypesCakesFallBackToThePriceWhereTheCityHasNone() {
        AfterLogin home = guestHome("Lucknow");
        item((RecyclerView) home.findViewById(R.id.ocational_recycler_view), 1).findViewById(R.id.cardView_vendor).performClick();
        CakeActivity cakes = next(home, CakeActivity.class);
        RecyclerView grid = cakes.findViewById(R.id.rvc);

        // Position 1 of the occasion row opens the birthday type, which is recorded in
        // CakeActivity's static code and name.
        assertEquals(1, CakeActivity.code);
        assertEquals("Birthday Cake", CakeActivity.name);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Birthday Balloon", text(item(grid, 0), R.id.text1));
        // Lucknow has no price of its own for these cakes, so each card shows the cake's fallback
        // price.
        assertEquals("\u20B9 500/-", text(item(grid, 0), R.id.text2));
        assertEquals("4.2", text(item(grid, 0), R.id.rate));
        assertEquals("\u20B9 550/-", text(item(grid, 1), R.id.text2));
        assertEquals("0.0", text(item(grid, 1), R.id.rate));

        item(grid, 1).findViewById(R.id.cardview).performClick();
        Intent detail = started(cakes);
        assertEquals("Happy Birthday Chocolate", detail.getStringExtra("name"));
        assertEquals("b2", detail.getStringExtra("keyname"));
        assertEquals(0, detail.getIntExtra("codeheart", -1));
    }

    @Test
    public void aCakeMissingAFieldIsLeftOutAndSearchingNoCakesIsHarmless() {
        // A cake missing one required field is dropped from its list rather than failing the
        // screen: the birthday list falls to one cake and the all-cakes list to nine.
        FirebaseDatabase.getInstance().getReference("Types/Birthday Cake/Cake/b1/discountoff").setValue(null);
        FirebaseDatabase.getInstance().getReference("Cake/cake02/img").setValue(null);
        AfterLogin home = guestHome("Lucknow");
        item((RecyclerView) home.findViewById(R.id.ocational_recycler_view), 1).findViewById(R.id.cardView_vendor).performClick();
        RecyclerView birthday = next(home, CakeActivity.class).findViewById(R.id.rvc);
        assertEquals(1, birthday.getAdapter().getItemCount());
        assertEquals("Happy Birthday Chocolate", text(item(birthday, 0), R.id.text1));
        home.findViewById(R.id.viewallcake).performClick();
        CakeActivity all = next(home, CakeActivity.class);
        RecyclerView grid = all.findViewById(R.id.rvc);
        assertEquals(9, grid.getAdapter().getItemCount());
        search(all, R.id.action_search, "velvet");
        item(grid, 0).findViewById(R.id.cardview).performClick();
        assertEquals("Red velvet heart", Buynow.originalname);

        FirebaseDatabase.getInstance().getReference("Cake").setValue(null);
        home.findViewById(R.id.viewallcake).performClick();
        CakeActivity none = next(home, CakeActivity.class);
        search(none, R.id.action_search, "choc");
        // With no cakes stored, the grid never gets an adapter, and searching it does nothing.
        assertEquals(null, ((RecyclerView) none.findViewById(R.id.rvc)).getAdapter());
    }
}
