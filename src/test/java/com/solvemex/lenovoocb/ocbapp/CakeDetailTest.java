/*
 * Walks the cake detail screen the way a user would, opening it from home rows, type lists, search
 * results and combos. It then checks the shown prices, the weight dialog, the order checks, the
 * gift rules, pin-code availability and ratings. Small helpers chain the clicks: open taps a card
 * in a RecyclerView row and returns the activity that click started, and weights opens the weight
 * dialog and returns it. Assertions read back the Intent extras handed to Buynow and, for ratings,
 * the database nodes that were written.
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
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CakeDetailTest extends AppTestBase {

    /**
     * The nine weight radio buttons, from the smallest, 1/2 kg, to the largest, 5 kg. The expected
     * prices and the visibility strings below are both indexed by this order, so a new weight has
     * to go into the same position in all three.
     */
    private static final int[] WEIGHTS = {R.id.radioButton, R.id.radioButton2, R.id.radioButton_1halfkg,
            R.id.radioButton3, R.id.radioButton_2halfkag, R.id.radioButton4, R.id.radioButton_3halfkg,
            R.id.radioButton5, R.id.radioButton6};

    /** Taps the card at position of a list on screen and opens the screen it starts. */
    private static <T extends android.app.Activity> T open(android.app.Activity screen, int list, int position, int card, Class<T> type) {
        // item returns the row view at that position, and the click lands on the card view inside
        // that row. next then returns the activity the click started, as the given type.
        item((RecyclerView) screen.findViewById(list), position).findViewById(card).performClick();
        return next(screen, type);
    }

    private static CakeDetail fromHome(AfterLogin home, int row, int position) {
        return open(home, row, position, R.id.cardview, CakeDetail.class);
    }

    private static Dialog weights(CakeDetail detail) {
        detail.findViewById(R.id.weight).performClick();
        // The weight dialog is taken as the latest shown dialog, so nothing else may open a dialog
        // between the click and this call.
        return ShadowDialog.getLatestDialog();
    }

    private static void weigh(CakeDetail detail, int weight) {
        weights(detail).findViewById(weight).performClick();
    }

    private static void order(CakeDetail detail) {
        detail.findViewById(R.id.placeorder).performClick();
    }

    private static void write(CakeDetail detail, int field, String value) {
        ((EditText) detail.findViewById(field)).setText(value);
    }


    private static String value(String path) {
        // String.valueOf turns a missing node into the text "null", which the last rating check
        // relies on.
        return String.valueOf(read(path).getValue());
    }

    @Test
    public void detailShowsDescriptionAndRatingZoomsAndOrders() throws Exception {
        AfterLogin home = guestHome("Patna");
        CakeDetail detail = fromHome(home, R.id.horizontal_recycler_view, 0);

        assertEquals("Chocolate Truffle", text(detail, R.id.cakenametitle));
        // 430 is the half-kg price shown before any weight is picked, and the price title names
        // that unit.
        assertEquals("\u20B9 430/-", text(detail, R.id.mainprice));
        assertEquals("Price per 1/2 kg", text(detail, R.id.pricetitle));
        assertEquals("(10% off)", text(detail, R.id.mainpricedis));
        assertEquals("Layers of dark chocolate sponge and truffle cream.", text(detail, R.id.decription));
        assertEquals("4.5", text(detail, R.id.rate));

        detail.findViewById(R.id.headimg).performClick();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Opening the picture shows two dialogs, the zoom first and a loading dialog over it, so
        // the zoom is second from the end of the shown list.
        Dialog zoom = shown.get(shown.size() - 2);
        assertTrue(zoom.isShowing() && zoom.findViewById(R.id.imageView) instanceof Myimageview);
        Dialog loading = shown.get(shown.size() - 1);
        assertTrue(loading instanceof android.app.ProgressDialog);
        // The picture's host cannot be reached here: the failed load takes the "loading" away.
        waitUntil(() -> !loading.isShowing());
        zoom.dismiss();

        weigh(detail, R.id.radioButton2);
        assertEquals("1 kg", text(detail, R.id.tv_weight));
        assertEquals("Price per 1 kg", text(detail, R.id.pricetitle));
        // 830 for 1 kg is the half-kg price doubled less 30: 430 x 2 - 30.
        assertEquals("\u20B9 830/-", text(detail, R.id.mainprice));
        detail.findViewById(R.id.radioButton_eggless).performClick();
        detail.findViewById(R.id.radioButton_anni).performClick();
        write(detail, R.id.msg, "Happy anniversary Asha");
        write(detail, R.id.et_extraRemark, "less sugar");
        order(detail);
        Intent buy = started(detail);
        assertEquals(Buynow.class.getName(), buy.getComponent().getClassName());
        assertEquals("Chocolate Truffle", buy.getStringExtra("mytext"));
        // The price is sent as an int while the half-kg price is sent as a String, so anything
        // reading these extras must use the matching getter.
        assertEquals(830, buy.getIntExtra("mytext1", 0));
        assertEquals("1 kg", buy.getStringExtra("imagee1"));
        assertEquals("430", buy.getStringExtra("1/2kgprice"));
        assertEquals("C101", buy.getStringExtra("cakecode"));
        assertEquals("Happy anniversary Asha", buy.getStringExtra("msg"));
        assertEquals("Eggless", buy.getStringExtra("egg"));
        assertEquals("Anniversary", buy.getStringExtra("occ"));
        assertEquals("", buy.getStringExtra("gift"));
        assertEquals(0, buy.getIntExtra("giftprice", -1));
        assertEquals("http://images.sweetcrumb.example/C101.png", buy.getStringExtra("image"));
        // The extra remark is not sent as an Intent extra; it is kept in the static
        // CakeDetail.str_remark instead.
        assertEquals("less sugar", CakeDetail.str_remark);

        // Rating needs a signed-in user: a guest is sent to the start screen.
        detail.findViewById(R.id.ll_rating).performClick();
        // The guest never picks a rating; pressing send is enough to be sent to the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sendcomment).performClick();
        assertEquals(MainActivity.class.getName(), started(detail).getComponent().getClassName());
    }

    @Test
    public void weightPricesFollowTheRulesAndEachTypeOffersItsWeights() {
        AfterLogin home = guestHome("Patna");
        CakeDetail detail = fromHome(home, R.id.horizontal_recycler_view, 0);
        // These are the expected prices for each entry of WEIGHTS in turn. Each lies below the
        // matching multiple of 430, e.g. 4210 for 5 kg against 10 x 430 = 4300.
        int[] prices = {430, 830, 1240, 1670, 2100, 2510, 2960, 3360, 4210};
        for (int i = 0; i < WEIGHTS.length; i++) {
            weigh(detail, WEIGHTS[i]);
            assertEquals("\u20B9 " + prices[i] + "/-", text(detail, R.id.mainprice));
        }
        // The loop ends on the last weight, so the label shows 5 kg.
        assertEquals("5 kg", text(detail, R.id.tv_weight));

        // Types, in list order, with the weights they offer (weighttype 1, 0, 2, 3, 1, 4).
        String[] offered = {"011111111", "111111111", "000111111", "000001111", "011111111", "000000011"};
        for (int type = 0; type < offered.length; type++) {
            // Each pass reopens the type from the home screen and takes the first cake of that
            // type, so only that cake's weights are checked for each type.
            CakeActivity cakes = open(home, R.id.ocational_recycler_view, type, R.id.cardView_vendor, CakeActivity.class);
            Dialog dialog = weights(open(cakes, R.id.rvc, 0, R.id.cardview, CakeDetail.class));
            StringBuilder visible = new StringBuilder();
            for (int weight : WEIGHTS) {
                visible.append(dialog.findViewById(weight).getVisibility() == View.VISIBLE ? '1' : '0');
            }
            // CakeActivity.name labels a failure with the type being checked.
            assertEquals(CakeActivity.name, offered[type], visible.toString());
        }
        // Back home, a heart cake of the heart row offers every weight but 1/2 kg.
        Dialog heart = weights(fromHome(home, R.id.horizontal_recycler_viewheart, 0));
        assertEquals(View.GONE, heart.findViewById(R.id.radioButton).getVisibility());
        assertEquals(View.VISIBLE, heart.findViewById(R.id.radioButton2).getVisibility());
    }

    @Test
    public void fondantAndDesignerCakesHaveAMinimumWeight() {
        AfterLogin home = guestHome("Patna");
        // Position 5 of the home row is a fondant cake; its price of 880 stays on screen while the
        // smaller weights are refused.
        CakeDetail fondant = fromHome(home, R.id.horizontal_recycler_view, 5);
        assertEquals("Fondant Castle", text(fondant, R.id.cakenametitle));
        // The first refusal text differs in spacing from the later ones, and each is matched
        // exactly.
        String[] notices = {"Minimum weight is 3 kg for foundant cake or designer cake",
                "Minimum weight is 3 kg for foundant cake  or designer cake",
                "Minimum weight is 3 kg for foundant cake  or designer cake"};
        // These are the 1/2 kg, 1 kg and 2 kg buttons, all under the 3 kg minimum.
        int[] small = {R.id.radioButton, R.id.radioButton2, R.id.radioButton3};
        for (int i = 0; i < small.length; i++) {
            weigh(fondant, small[i]);
            assertEquals(notices[i], alertMessage());
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals("\u20B9 880/-", text(fondant, R.id.mainprice));
        }
        order(fondant);
        // A refused weight is not kept as the chosen weight, so ordering still reports the
        // combined missing-field message.
        assertEquals("Please select weight, name on cake and egg or eggless!", alertMessage());
        weigh(fondant, R.id.radioButton4);
        // 3 kg costs 6 x 880 - 70 = 5210, the same step that gives 2510 = 6 x 430 - 70 for the
        // ordinary cake.
        assertEquals("\u20B9 5210/-", text(fondant, R.id.mainprice));

        CakeDetail designer = fromHome(home, R.id.horizontal_recycler_view, 6);
        // The designer cake at position 6 has a 1 kg minimum, so of the two weights tried only 1/2
        // kg is refused.
        weigh(designer, R.id.radioButton);
        assertEquals("Minimum weight is 1 kg for foundant cake  or designer cake", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        weigh(designer, R.id.radioButton2);
        assertEquals("\u20B9 1330/-", text(designer, R.id.mainprice));
    }

    @Test
    public void everyPleaseCheckComesBeforeTheOrder() {
        AfterLogin home = guestHome("Patna");
        // The cake at position 2 has a general description and no rating, which is shown as 0.0.
        CakeDetail detail = fromHome(home, R.id.horizontal_recycler_view, 2);
        assertEquals("A fresh, soft cake baked on the day of delivery with fresh cream and the finest ingredients.",
                text(detail, R.id.decription));
        assertEquals("0.0", text(detail, R.id.rate));
        order(detail);
        // With nothing filled in, the checks are reported together in one message. Once the name
        // is given, each missing field is reported on its own, in the order weight, name, egg,
        // occasion.
        assertEquals("Please select weight, name on cake and egg or eggless!", alertMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        write(detail, R.id.msg, "Ravi");
        order(detail);
        assertEquals("Please select weight of cake!", alertMessage());
        // The name is cleared again so that the next press reaches the name check with only the
        // weight set.
        write(detail, R.id.msg, "");
        weigh(detail, R.id.radioButton);
        order(detail);
        assertEquals("Please give name on cake!", alertMessage());
        write(detail, R.id.msg, "Ravi");
        order(detail);
        assertEquals("Please select egg or eggless cake!", alertMessage());
        detail.findViewById(R.id.radioButton_egg).performClick();
        order(detail);
        assertEquals("Please select Occasion!", alertMessage());
        // Up to here every press stopped at a check, so no screen has been started.
        assertNull(started(detail));
        detail.findViewById(R.id.radioButton_other).performClick();
        order(detail);
        Intent buy = started(detail);
        assertEquals("with Egg", buy.getStringExtra("egg"));
        assertEquals("Other", buy.getStringExtra("occ"));
        // The first weight button sends "1/2 kg" as the weight extra.
        assertEquals("1/2 kg", buy.getStringExtra("imagee1"));

        // A combo has no weight, egg or occasion: only the card message is asked for.
        CakeDetail combo = fromHome(home, R.id.horizontal_recycler_viewcombo, 0);
        // A combo has its weight row hidden, and its weight extra is sent empty.
        assertEquals(View.GONE, combo.findViewById(R.id.weight).getVisibility());
        assertEquals("Price of the combo", text(combo, R.id.pricetitle));
        order(combo);
        assertEquals("Please give name on cake!", alertMessage());
        write(combo, R.id.msg, "For Meera");
        order(combo);
        buy = started(combo);
        assertEquals(870, buy.getIntExtra("mytext1", 0));
        assertEquals("", buy.getStringExtra("imagee1"));
        assertEquals("Cake and Roses", buy.getStringExtra("mytext"));
    }

    @Test
    public void oneGiftAtATimeAndItCanBeRemoved() {
        AfterLogin home = guestHome("Patna");
        CakeDetail detail = fromHome(home, R.id.horizontal_recycler_view, 0);
        // Each gift button first shows its description with the price, and only the positive
        // button adds the gift.
        detail.findViewById(R.id.fab_arc_menu_teddy).performClick();
        assertEquals("One small size any color teddy(150/-).", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Teddy Bear", toast());
        assertEquals("Gift: \u20B9 150/-", text(detail, R.id.tv_pricegift));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.giftimg).getVisibility());
        detail.findViewById(R.id.fab_arc_menu_choco).performClick();
        // While a gift is already chosen, another gift is refused until the current one is
        // removed.
        assertEquals("Only one Gift item can be selected", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        detail.findViewById(R.id.giftimgremove).performClick();
        assertEquals("", text(detail, R.id.tv_pricegift));
        assertEquals(View.GONE, detail.findViewById(R.id.giftimg).getVisibility());
        detail.findViewById(R.id.fab_arc_menu_choco).performClick();
        assertEquals("4 small size Dairy Milk and 1 small size Kit Kat(100/-).", alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Gift: \u20B9 100/-", text(detail, R.id.tv_pricegift));

        weigh(detail, R.id.radioButton);
        write(detail, R.id.msg, "Asha");
        detail.findViewById(R.id.radioButton_egg).performClick();
        detail.findViewById(R.id.radioButton_birthday).performClick();
        order(detail);
        Intent buy = started(detail);
        assertEquals("Chocolate", buy.getStringExtra("gift"));
        assertEquals(100, buy.getIntExtra("giftprice", 0));
        assertEquals(R.drawable.chocolate, buy.getIntExtra("mytext2", 0));
        // The cake price stays 430 without the gift. The gift's 100 travels separately in
        // giftprice, and its picture goes as a drawable id in mytext2.
        assertEquals(430, buy.getIntExtra("mytext1", 0));
    }

    @Test
    public void pinAvailabilityForTheCity() {
        // Reached from a search before any city was chosen.
        Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, "choc");
        SearchableActivity results = Robolectric.buildActivity(SearchableActivity.class, query).setup().get();
        ((android.widget.ListView) results.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        CakeActivity cakes = next(results, CakeActivity.class);
        // Without a city the list shows 450, not the Patna price of 430 seen in the other tests.
        assertEquals("\u20B9 450/-", text(item((RecyclerView) cakes.findViewById(R.id.rvc), 0), R.id.text2));
        CakeDetail detail = open(cakes, R.id.rvc, 0, R.id.cardview, CakeDetail.class);
        detail.findViewById(R.id.availability).performClick();
        // Without a city the availability check stops at this toast.
        assertEquals("you have not selected any city!", toast());

        AfterLogin home = guestHome("Patna");
        detail = fromHome(home, R.id.horizontal_recycler_view, 0);
        Dialog pin = checkPin(detail, R.id.availability, "");
        assertEquals("Enter pincode!", toast());
        // The dialog's availability text shows the outcome both for a pin the city serves (800001)
        // and for one it does not (221005).
        pin = checkPin(detail, R.id.availability, "800001");
        assertEquals("Delivery is available at 800001", text(pin, R.id.availability));
        pin.findViewById(R.id.buttondetail).performClick();
        assertFalse(pin.isShowing());
        assertEquals("Sorry, no delivery at 221005", text(checkPin(detail, R.id.availability, "221005"), R.id.availability));

        home.findViewById(R.id.nav_locatiom).performClick();
        pickCity("Lucknow");
        pin = checkPin(fromHome(home, R.id.horizontal_recycler_view, 0), R.id.availability, "226001");
        // For Lucknow the lookup finds no pin record, so it reports by toast and closes the dialog
        // instead of writing a result into it.
        assertEquals("No Record found! or no city is selected", toast());
        assertFalse(pin.isShowing());
    }

    @Test
    public void ratingAveragesTheUsersRatesIntoTheListingItCameFrom() {
        AfterLogin home = guestHome("Patna");
        // Rating needs a signed-in user. The rate is stored under a key made of "uid" followed by
        // the digits of this number.
        FirebaseAuth.getInstance().signIn("+919876543210");
        // Each listing in turn, after one that leads elsewhere.
        rate(fromHome(home, R.id.horizontal_recycler_viewocc, 0), 3);
        assertEquals("3.0", value("Types/Special Occasion/Cake/s1/avg_rate"));
        CakeDetail truffle = fromHome(home, R.id.horizontal_recycler_view, 0);
        rate(truffle, 2);
        assertEquals("2.0", value("Likedcake/C101/rate/uid919876543210"));
        // 3.6666667 is 11/3, the mean over the rates stored for the cake once this user's 2 is
        // added. The same average is also written to the cake's entry under Cake.
        assertEquals("3.6666667", value("Likedcake/C101/avg_rate"));
        assertEquals("3.6666667", value("Cake/cake01/avg_rate"));
        // The screen shows the user's own rate, 2.0, not the new average.
        assertEquals("2.0", text(truffle, R.id.rate));
        // Sending without picking a rating changes nothing.
        fromHome(home, R.id.horizontal_recycler_view, 0).findViewById(R.id.ll_rating).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendcomment).performClick();
        idle();
        assertEquals("2.0", value("Likedcake/C101/rate/uid919876543210"));
        assertEquals("3.6666667", value("Likedcake/C101/avg_rate"));
        CakeActivity birthday = open(home, R.id.ocational_recycler_view, 1, R.id.cardView_vendor, CakeActivity.class);
        rate(open(birthday, R.id.rvc, 0, R.id.cardview, CakeDetail.class), 4);
        assertEquals("4.0", value("Types/Birthday Cake/Cake/b1/avg_rate"));
        home.findViewById(R.id.ocbcombo).performClick();
        Comboactivity combos = next(home, Comboactivity.class);
        rate(open(combos, R.id.rvc, 1, R.id.cardview, CakeDetail.class), 4);
        assertEquals("4.0", value("Snackescombo/combo2/avg_rate"));
        // These two ratings go through the occasion and combo rows of home; only the combo one is
        // checked.
        rate(fromHome(home, R.id.horizontal_recycler_viewocc, 1), 5);
        rate(fromHome(home, R.id.horizontal_recycler_viewcombo, 0), 5);
        assertEquals("5.0", value("Snackescombo/combo1/avg_rate"));
        birthday = open(home, R.id.ocational_recycler_view, 1, R.id.cardView_vendor, CakeActivity.class);
        rate(open(birthday, R.id.rvc, 1, R.id.cardview, CakeDetail.class), 3);
        assertEquals("3.0", value("Types/Birthday Cake/Cake/b2/avg_rate"));
        rate(fromHome(home, R.id.horizontal_recycler_viewheart, 1), 1);
        assertEquals("1.0", value("Cake/cake04/avg_rate"));
        // The occasion cake rated first never gained an entry under Cake, so value reads "null".
        assertEquals("null", value("Cake/s1"));
    }

    /**
     * Opens the rating dialog, sets the stars and sends them. idle lets the database writes finish
     * before the check that the dialog has closed.
     */
    private static void rate(CakeDetail detail, float stars) {
        detail.findViewById(R.id.ll_rating).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
        rating.findViewById(R.id.sendcomment).performClick();
        idle();
        assertFalse(rating.isShowing());
    }

}
