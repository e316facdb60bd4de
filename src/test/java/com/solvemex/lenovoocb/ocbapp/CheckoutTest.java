/*
 * Follows an order from the cake detail screen through Buynow into the database and on to the
 * order-complete dialog. It also checks the cart, order detail, category and photo cake screens
 * around that path. Most tests sign a user in first, since the cart and order paths are stored
 * under that user's uid, and then seed or read nodes directly through read and the Firebase
 * reference. idle is called after each step that writes or loads, so pending database callbacks
 * have run before anything is checked.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Jobs 7, 13, 14, 16, 17 and 18: checkout, the order-complete dialog, cart, order detail, categories, photo cake. */
public class CheckoutTest extends AppTestBase {

    static String uid() {
        // Every test that calls this signs a user in first.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** All cakes → first card (Chocolate Truffle, 450 with no city) → its detail screen. */
    static CakeDetail firstCakeDetail() {
        // No city is set here, so the first card carries the base price of 450 rather than a city
        // price.
        CakeActivity cakes = Robolectric.buildActivity(CakeActivity.class, new Intent().putExtra("name", "")).setup().get();
        idle();
        item((RecyclerView) cakes.findViewById(R.id.rvc), 0).findViewById(R.id.cardview).performClick();
        return next(cakes, CakeDetail.class);
    }

    static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static void fillDelivery(Buynow buy) {
        fill(buy, R.id.et_name, "Asha");
        fill(buy, R.id.et_address, "12 Ghat Road");
        fill(buy, R.id.et_mobile, "9876543210");
        fill(buy, R.id.et_altmobile, "9876500000");
        fill(buy, R.id.et_pincode, "221001");
        // The delivery date is typed straight into the field as text, and the order stores that
        // same text, which a later check compares.
        fill(buy, R.id.et_date, "24-12-2026");
        fill(buy, R.id.et_time, "18:00");
    }

    @Test
    public void cakeOrderedFromItsDetailIsCheckedOutPlacedAndConfirmed() {
        FirebaseAuth.getInstance().signIn("+919876543210");
        CakeDetail detail = firstCakeDetail();
        detail.findViewById(R.id.weight).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButton2)).setChecked(true);
        ((EditText) detail.findViewById(R.id.msg)).setText("Happy birthday Asha");
        ((RadioButton) detail.findViewById(R.id.radioButton_eggless)).setChecked(true);
        ((RadioButton) detail.findViewById(R.id.radioButton_birthday)).setChecked(true);
        detail.findViewById(R.id.fab_arc_menu_teddy).performClick();
        // idle lets the gift choice land before ordering, so the teddy's 150 is included in the
        // total.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        detail.findViewById(R.id.placeorder).performClick();

        Buynow buy = next(detail, Buynow.class);
        assertEquals("Chocolate Truffle", text(buy, R.id.buyname));
        assertEquals("₹ 1020/-", text(buy, R.id.buytotal)); // 450 x 2 - 30 for 1 kg, + 150 for the teddy

        buy.findViewById(R.id.addtocart).performClick();
        // The cart entry is pushed under a generated key, so the test takes the first child. Its
        // price is stored as the text "1020", which includes the gift.
        DataSnapshot cart = read("favourite/" + uid()).getChildren().iterator().next();
        assertEquals("1020", cart.child("price").getValue());
        assertEquals("Eggless", cart.child("eggless").getValue());

        buy.findViewById(R.id.placeorder).performClick();
        assertEquals("Please fill all delivery details", ShadowToast.getTextOfLatestToast());
        fillDelivery(buy);
        buy.findViewById(R.id.placeorder).performClick();

        Intent done = shadowOf(buy).getNextStartedActivity();
        assertEquals(1, done.getIntExtra("codetocom", 0));
        String orderid = done.getStringExtra("orderid");
        // The order id is at most eight characters long and names the order's node under the user.
        assertTrue(orderid.length() <= 8);
        DataSnapshot order = read("User/" + uid() + "/Order/" + orderid);
        assertEquals("Chocolate Truffle", order.child("cakename").getValue());
        assertEquals("1 kg", order.child("cakeweight").getValue());
        assertEquals("1020", order.child("Totalprice").getValue());
        assertEquals("Teddy Bear", order.child("Gift").getValue());
        assertEquals("24-12-2026", order.child("Deliverydate").getValue());
        // timestamp is stored as a number, and photocakeimg is absent for an ordinary cake.
        assertTrue(order.child("timestamp").getValue() instanceof Long);
        assertNull(order.child("photocakeimg").getValue());

        // The home screen is started with the same Intent Buynow produced, which carries codetocom
        // 1 and the order id.
        AfterLogin home = Robolectric.buildActivity(AfterLogin.class, done).setup().get();
        Dialog complete = ShadowDialog.getLatestDialog();
        // Other dialogs may have been shown after the order-complete dialog. So instead of
        // trusting the latest one, the loop searches all shown dialogs for the one holding the
        // order id view.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.orderidmain) != null) {
                complete = shown;
            }
        }
        assertEquals(orderid, text(complete.getWindow().getDecorView(), R.id.orderidmain));
        assertEquals("12 Ghat Road", text(complete.getWindow().getDecorView(), R.id.address));
        complete.findViewById(R.id.moredeatil).performClick();
        assertEquals(Order_history.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutSendsAGuestToSignIn() {
        Buynow buy = Robolectric.buildActivity(Buynow.class, new Intent().putExtra("mytext", "Black Forest")).setup().get();
        // A guest who presses add to cart is sent to the start screen to sign in instead.
        buy.findViewById(R.id.addtocart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartListsTheUsersItemsWithTheirTotalOrSaysItIsEmpty() {
        FirebaseAuth.getInstance().signIn("+919876543210");
        CartActivity empty = Robolectric.buildActivity(CartActivity.class).setup().get();
        idle();
        assertEquals("Your cart is empty", text(empty, R.id.carttotal));

        // Two items are pushed, one with an egg choice and one with an empty one, both priced as
        // text.
        for (String[] cake : new String[][]{{"Black Forest", "420", "with Egg"}, {"Cupcake Box", "520", ""}}) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", cake[0]);
            item.put("price", cake[1]);
            item.put("eggless", cake[2]);
            item.put("noofpeices", "1");
            FirebaseDatabase.getInstance().getReference("favourite/" + uid()).push().setValue(item);
        }
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        idle();
        ListView list = (ListView) cart.findViewById(R.id.cartlist);
        assertEquals(2, list.getAdapter().getCount());
        // A non-empty eggless value is added in brackets after the name; an empty one leaves the
        // name unchanged.
        assertEquals("Black Forest (with Egg)", text(list.getAdapter().getView(0, null, list), R.id.txt_name));
        assertEquals("Cupcake Box", text(list.getAdapter().getView(1, null, list), R.id.txt_name));
        // The total sums the two text prices: 420 + 520 = 940.
        assertEquals("₹ 940/-", text(cart, R.id.carttotal));
    }

    @Test
    public void orderDetailShowsTheGivenOrderAndItsStatus() {
        FirebaseAuth.getInstance().signIn("+919876543210");
        Map<String, Object> order = new HashMap<>();
        order.put("cakename", "Black Forest");
        order.put("Address", "12 Ghat Road");
        // dispatch is stored as the text "1", which the screen shows as Dispatched.
        order.put("dispatch", "1");
        FirebaseDatabase.getInstance().getReference("User/" + uid() + "/Order/4321").setValue(order);

        Orderdetailactivity detail = Robolectric.buildActivity(Orderdetailactivity.class, new Intent().putExtra("key", "4321")).setup().get();
        idle();
        assertTrue(text(detail, R.id.orderdetail).contains("Black Forest"));
        assertTrue(text(detail, R.id.orderdetail).contains("12 Ghat Road"));
        assertEquals("Dispatched", text(detail, R.id.orderstatus));

        // An unknown key gives the no-order message rather than an empty screen.
        Orderdetailactivity missing = Robolectric.buildActivity(Orderdetailactivity.class, new Intent().putExtra("key", "999")).setup().get();
        idle();
        assertEquals("No Order Found!", text(missing, R.id.orderdetail));
    }

    @Test
    public void categoryShowsItsCakesForTheCityAndRatingsAreWrittenUnderIt() {
        FirebaseAuth.getInstance().signIn("+919876543210");
        // The city is set through the static field instead of through the home screen, so the
        // category list loads Patna's heads.
        AfterLogin.cityofuser = "Patna";
        CakeCategory category = Robolectric.buildActivity(CakeCategory.class).setup().get();
        idle();
        ListView heads = (ListView) category.findViewById(R.id.headlist);
        assertEquals(1, heads.getCount());
        assertEquals("designer", heads.getItemAtPosition(0));
        heads.performItemClick(null, 0, 0);
        // Clicking a head records it in the static headname; the rating path checked below
        // contains the same head.
        assertEquals("designer", CakeCategory.headname);
        RecyclerView cakes = (RecyclerView) category.findViewById(R.id.rvc);
        assertEquals(2, cakes.getAdapter().getItemCount());
        assertEquals("₹ 830/-", text(item(cakes, 0), R.id.text2));

        item(cakes, 0).findViewById(R.id.cardview).performClick();
        CakeDetail detail = next(category, CakeDetail.class);
        detail.findViewById(R.id.ll_rating).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) rating.findViewById(R.id.ratingBar)).setRating(5);
        rating.findViewById(R.id.sendcomment).performClick();
        idle();
        // A single 5-star rate averages to 5.0, which is stored as text under the head's category
        // node.
        assertEquals("5.0", read("Cake/designer/category/d1/avg_rate").getValue());
    }

    @Test
    public void photoCakeCarriesThePickedPhotoAndShapeIntoTheOrder() {
        FirebaseAuth.getInstance().signIn("+919876543210");
        AfterLogin.cityofuser = "Varanasi";
        CakeDetail.str_remark = "no nuts";
        Photocake photocake = Robolectric.buildActivity(Photocake.class).setup().get();
        idle();
        // Varanasi's photo cake price is 750, and it becomes the Buynow total unchanged.
        assertEquals("₹ 750/-", text(photocake, R.id.photoprice));
        photocake.findViewById(R.id.photobuy).performClick();
        assertEquals("Please pick a photo and a shape", ShadowToast.getTextOfLatestToast());

        photocake.findViewById(R.id.pickphoto).performClick();
        // Picking a photo starts a GET_CONTENT request for a result. receiveResult then hands back
        // the chosen file URI as if the picker had returned it.
        Intent pick = shadowOf(photocake).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("file:///sdcard/DCIM/photo7.jpg");
        shadowOf(photocake).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        ((RadioButton) photocake.findViewById(R.id.shape_heart)).setChecked(true);
        photocake.findViewById(R.id.photobuy).performClick();

        Buynow buy = next(photocake, Buynow.class);
        assertEquals("₹ 750/-", text(buy, R.id.buytotal));
        fillDelivery(buy);
        buy.findViewById(R.id.placeorder).performClick();
        String orderid = shadowOf(buy).getNextStartedActivity().getStringExtra("orderid");
        DataSnapshot order = read("User/" + uid() + "/Order/" + orderid);
        // The order keeps the photo's URI as text and the shape's display name.
        assertEquals("file:///sdcard/DCIM/photo7.jpg", order.child("photocakeimg").getValue());
        assertEquals("Heart", order.child("shape").getValue());
        // The remark left in CakeDetail.str_remark at the start is not carried into a photo cake
        // order, which stores an empty ExtraRemark.
        assertEquals("", order.child("ExtraRemark").getValue());
        assertNotNull(order.child("Location").getValue());
    }
}
