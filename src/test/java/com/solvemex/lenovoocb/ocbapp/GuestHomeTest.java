/*
 * Follows a guest from the start screen onward: the splash dialog during creation, the city
 * chooser with its change-or-OK confirmation, and the saved city on reopening. It then checks the
 * home rows and banners, banner taps that switch city and reprice every row, and the update prompt
 * for an old app version. Last, it checks the screen each card or view-all link opens and the
 * extras it passes. The helpers at the end tap views, find cards inside lists and check the
 * started intent.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class GuestHomeTest extends AppTestBase {

    @Test
    public void splashThenCityChooserWithChangeAndOkThenSavedCity() {
        // MainActivity's guest button yields the intent that the home screen is then built from by
        // hand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.guest).performClick();
        Intent guest = started(main);
        // Only create runs here, so the splash, with its rl layout, can be seen before start and
        // resume.
        ActivityController<AfterLogin> screen = Robolectric.buildActivity(AfterLogin.class, guest).create();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing() && splash.findViewById(R.id.rl) != null);
        AfterLogin home = screen.start().resume().visible().get();
        // idle lets the splash end and the city chooser appear.
        idle();
        assertFalse(splash.isShowing());
        CityListDialog cities = (CityListDialog) ShadowDialog.getLatestDialog();
        // Three cities are offered, with Patna at position 1 and Lucknow at 2.
        assertEquals(3, cities.list.getCount());
        assertEquals("Patna", cities.list.getItemAtPosition(1));

        // Picking a city first shows a confirmation. Its change button closes that confirmation
        // and returns to the still-open list, and no rows load yet.
        cities.list.performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_chage).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(cities.isShowing());
        assertNull(((RecyclerView) home.findViewById(R.id.horizontal_recycler_view)).getAdapter());

        // OK on the Lucknow confirmation saves the city, toasts its name and closes the chooser.
        cities.list.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("Lucknow", toast());
        assertFalse(cities.isShowing());
        assertEquals("Lucknow", home.getSharedPreferences("MyPrefs11", 0).getString("city", ""));
        assertEquals("Sweet Crumb Bakery, Lucknow", text(home, R.id.title));
        assertEquals("Guest", text(home, R.id.txt_name));
        assertEquals("Lucknow", text(home, R.id.txt_location));
        // Lucknow has no prices of its own: every row falls back to "price".
        assertEquals("450", text(item((RecyclerView) home.findViewById(R.id.horizontal_recycler_view), 0), R.id.price));
        assertEquals("899", text(item((RecyclerView) home.findViewById(R.id.horizontal_recycler_viewcombo), 0), R.id.price));
        assertNull(alert()); // flagavailability is 35: no version dialog

        // Opened again, the home screen keeps the saved city and asks no more.
        AfterLogin again = Robolectric.buildActivity(AfterLogin.class, guest).setup().get();
        // idle lets the reopened screen load its rows before they are counted.
        idle();
        assertEquals("Sweet Crumb Bakery, Lucknow", text(again, R.id.title));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CityListDialog);
        assertEquals(8, ((RecyclerView) again.findViewById(R.id.horizontal_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void heartTypeAndBannerRowsAndABannerTapRepricesEveryRow() {
        AfterLogin home = guestHome("Patna");
        RecyclerView heart = (RecyclerView) home.findViewById(R.id.horizontal_recycler_viewheart);
        // Under Patna the second heart cake costs 530, and the Varanasi banner below raises it to
        // 580.
        assertEquals(2, heart.getAdapter().getItemCount());
        assertEquals("Red Velvet Heart", text(item(heart, 1), R.id.text1));
        assertEquals("530", text(item(heart, 1), R.id.price));
        assertEquals("Red velvet heart", text(item(heart, 1), R.id.text_moviename));
        RecyclerView types = (RecyclerView) home.findViewById(R.id.ocational_recycler_view);
        // Six cake types are listed, with Anniversary Cake first.
        assertEquals(6, types.getAdapter().getItemCount());
        assertEquals("Anniversary Cake", text(item(types, 0), R.id.tiltle));
        assertEquals("Christmas Specials", text(home, R.id.tv_occ));
        RecyclerView banners = (RecyclerView) home.findViewById(R.id.verticalrecycler_view1);
        assertEquals(3, banners.getAdapter().getItemCount());
        // The pager holds as many pages as there are banners: three.
        assertEquals(3, ((android.support.v4.view.ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());

        // Banner 2 is the Varanasi card. Tapping its ll_card switches city the way the chooser
        // does: it saves the city and reprices each row.
        View varanasi = item(banners, 2);
        assertEquals("Varanasi", text(varanasi, R.id.cityname));
        varanasi.findViewById(R.id.ll_card).performClick();
        idle();
        assertEquals("Sweet Crumb Bakery, Varanasi", text(home, R.id.title));
        assertEquals("Varanasi", home.getSharedPreferences("MyPrefs11", 0).getString("city", ""));
        assertEquals("480", text(item((RecyclerView) home.findViewById(R.id.horizontal_recycler_view), 0), R.id.price));
        // The heart row keeps its two items after repricing, and only the prices change.
        assertEquals(2, heart.getAdapter().getItemCount());
        assertEquals("580", text(item(heart, 1), R.id.price));
        assertEquals("950", text(item((RecyclerView) home.findViewById(R.id.horizontal_recycler_viewcombo), 0), R.id.price));
        assertEquals("500", text(item((RecyclerView) home.findViewById(R.id.horizontal_recycler_viewocc), 0), R.id.price));

        // Descriptions do not follow the city: after banner 1 the rows show the same text they
        // showed under Patna.
        item(banners, 1).findViewById(R.id.ll_card).performClick();
        idle();
        assertEquals("Dark chocolate truffle", text(item((RecyclerView) home.findViewById(R.id.horizontal_recycler_view), 0), R.id.text_moviename));
        assertEquals("Red velvet heart", text(item(heart, 1), R.id.text_moviename));
        assertEquals("Half kg cake with teddy", text(item((RecyclerView) home.findViewById(R.id.horizontal_recycler_viewcombo), 1), R.id.text_moviename));
    }

    @Test
    public void anOldAppVersionIsAskedToUpdate() {
        // With flagavailability set to 34 the home asks for an update, while at 35, as in the
        // first test, it does not.
        FirebaseDatabase.getInstance().getReference("flagavailability").setValue("34");
        AfterLogin home = guestHome("Patna");

        assertEquals("Your AppVersion is old ..please update our app to get more benefits..", alertMessage());
        // The positive button opens this app's store page.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = started(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.solvemex.lenovoocb.ocbapp"));
    }

    @Test
    public void everyCardAndViewAllOpensItsScreen() {
        AfterLogin home = guestHome("Patna");

        // viewallcake and snaakes1 both open the cake list, and so does a tap on the pager.
        assertOpens(home, home.findViewById(R.id.viewallcake), CakeActivity.class);
        assertOpens(home, home.findViewById(R.id.snaakes1), CakeActivity.class);
        // The pager gets a raw touch instead of performClick, and that tap still opens the cake
        // list.
        tap(home.findViewById(R.id.pager));
        assertEquals(CakeActivity.class.getName(), started(home).getComponent().getClassName());
        assertOpens(home, home.findViewById(R.id.ocbcombo), Comboactivity.class);
        assertOpens(home, home.findViewById(R.id.snaakes2), Comboactivity.class);
        assertOpens(home, home.findViewById(R.id.photocake), Photocake.class);
        // View-all for special occasions passes code 1 and weighttype 1, and img opens the same
        // list.
        Intent special = assertOpens(home, home.findViewById(R.id.viewallocc), CakeActivity.class);
        assertEquals("Special Occasion", special.getStringExtra("name"));
        // With defaults of 0, these checks fail unless the extra was actually set.
        assertEquals(1, special.getIntExtra("code", 0));
        assertEquals(1, special.getIntExtra("weighttype", 0));
        assertEquals("Special Occasion", assertOpens(home, home.findViewById(R.id.img), CakeActivity.class).getStringExtra("name"));
        Intent type = assertOpens(home, card(home, R.id.ocational_recycler_view, 1, R.id.cardView_vendor), CakeActivity.class);
        assertEquals("Birthday Cake", type.getStringExtra("name"));
        assertEquals(1, type.getIntExtra("code", 0));
        // The default of -1 separates a weighttype of 0 that was sent from one that was never
        // sent.
        assertEquals(0, type.getIntExtra("weighttype", -1));

        // The first latest card passes its Patna price 430, code C101, key cake01 and city. It
        // also leaves its description in the static Buynow.originalname.
        Intent latest = assertOpens(home, card(home, R.id.horizontal_recycler_view, 0, R.id.cardview), CakeDetail.class);
        assertEquals("Chocolate Truffle", latest.getStringExtra("name"));
        assertEquals("430", latest.getStringExtra("price"));
        assertEquals("C101", latest.getStringExtra("cakecode"));
        assertEquals("cake01", latest.getStringExtra("keyname"));
        assertEquals("Patna", latest.getStringExtra("city"));
        assertEquals("Dark chocolate truffle", Buynow.originalname);
        // A heart card adds codeheart 1 and a combo card adds flagvalue 1. Each tap overwrites
        // Buynow.originalname with that card's description.
        Intent heart = assertOpens(home, card(home, R.id.horizontal_recycler_viewheart, 1, R.id.cardview), CakeDetail.class);
        assertEquals("C104", heart.getStringExtra("cakecode"));
        assertEquals(1, heart.getIntExtra("codeheart", 0));
        assertEquals("Red velvet heart", Buynow.originalname);
        Intent combo = assertOpens(home, card(home, R.id.horizontal_recycler_viewcombo, 1, R.id.cardview), CakeDetail.class);
        assertEquals("Cake and Teddy", combo.getStringExtra("name"));
        assertEquals(1, combo.getIntExtra("flagvalue", 0));
        assertEquals("Half kg cake with teddy", Buynow.originalname);
        Intent occasion = assertOpens(home, card(home, R.id.horizontal_recycler_viewocc, 1, R.id.cardview), CakeDetail.class);
        assertEquals("New Year Cake", occasion.getStringExtra("name"));
        assertEquals("500", occasion.getStringExtra("price"));
        // CakeActivity.weighttype is static, so it holds the last value set by the taps above, and
        // 1 is expected here.
        assertEquals(1, CakeActivity.weighttype);
    }

    /** A finger's single tap, as the screen hands it on. */
    private static void tap(View view) {
        // Down and up share one down time and the point (10,10), 50 ms apart, so the view sees one
        // short tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Returns a child view from the card at a given position in one of the home screen's lists.
     */
    private static View card(AfterLogin home, int list, int position, int card) {
        return item((RecyclerView) home.findViewById(list), position).findViewById(card);
    }

    /**
     * Clicks the view, checks that the started intent targets the given screen, and returns the
     * intent so its extras can be checked.
     */
    private static Intent assertOpens(AfterLogin home, View tapped, Class<?> screen) {
        tapped.performClick();
        Intent intent = started(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
