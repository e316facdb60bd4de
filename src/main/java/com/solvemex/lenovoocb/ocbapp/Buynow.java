/*
 * Reads the item's details from the intent extras and shows them with the total of cake and gift.
 * It offers two actions, and both send a guest to the launcher first. Add to cart writes the item
 * as a new entry under favourite/(uid), which CartActivity reads back. Place order checks the
 * seven delivery fields, writes the order under User/(uid)/Order/(order id) and hands a summary to
 * AfterLogin. The shared statics originalname, CakeDetail.str_remark and AfterLogin.cityofuser are
 * read here, so the screen that opens this one must set or clear them first.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * Checkout of the item that CakeDetail or Photocake hands on: adds it to the cart, or takes the
 * delivery details and places the order.
 */
public class Buynow extends BaseActivity {
    /**
     * Original name of the last cake tapped in a list, set by the lists.
     */
    static String originalname = "";
    /**
     * Each of these strings is "" when its extra is absent, because they are read through extra().
     */
    String gift, image, cakecode, msg, name, weight, occ, egg, photocakeimg, shape;
    int cakeprice, giftprice, total;
    EditText et_name, et_address, et_mobile, et_altmobile, et_pincode, et_date, et_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buynow);
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        Intent in = getIntent();
        gift = extra("gift");
        image = extra("image");
        cakecode = extra("cakecode");
        msg = extra("msg");
        name = extra("mytext");
        weight = extra("imagee1");
        occ = extra("occ");
        egg = extra("egg");
        photocakeimg = extra("photocakeimg");
        shape = extra("shape");
        // Prices arrive as int extras and default to 0. For example, a 500 cake with a 150 gift
        // gives a total of 650, which both the cart entry and the order store.
        cakeprice = in.getIntExtra("mytext1", 0);
        giftprice = in.getIntExtra("giftprice", 0);
        total = cakeprice + giftprice;

        Glide.with(this).load(image).into((ImageView) findViewById(R.id.buyimage));
        ((TextView) findViewById(R.id.buyname)).setText(name);
        ((TextView) findViewById(R.id.buyoriginalname)).setText(originalname);
        ((TextView) findViewById(R.id.buydetail)).setText(weight + " " + egg + " " + occ + " " + shape + "\n" + msg);
        ((TextView) findViewById(R.id.buygift)).setText(gift.equals("") ? "" : gift + " " + getString(R.string.Rs) + " " + giftprice + "/-");
        // The gift image resource comes from the int extra mytext2 and is set only when a gift
        // name was passed.
        if (!gift.equals("")) {
            ((ImageView) findViewById(R.id.buygiftimg)).setImageResource(in.getIntExtra("mytext2", 0));
        }
        ((TextView) findViewById(R.id.buytotal)).setText(getString(R.string.Rs) + " " + total + "/-");
        et_name = findViewById(R.id.et_name);
        et_address = findViewById(R.id.et_address);
        et_mobile = findViewById(R.id.et_mobile);
        et_altmobile = findViewById(R.id.et_altmobile);
        et_pincode = findViewById(R.id.et_pincode);
        et_date = findViewById(R.id.et_date);
        et_time = findViewById(R.id.et_time);

        findViewById(R.id.addtocart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a signed-in user there is no uid to write under, so the launcher opens
                // for sign-in instead.
                if (mAuth.getCurrentUser() == null) {
                    startActivity(new Intent(Buynow.this, MainActivity.class));
                    return;
                }
                HashMap<String, Object> item = new HashMap<>();
                item.put("code", cakecode);
                item.put("image", image);
                item.put("name", name);
                // The price stored is the total including the gift, as a string, and noofpeices
                // starts at "1"; CartActivity parses and multiplies the two.
                item.put("price", String.valueOf(total));
                item.put("weight", weight);
                item.put("msg", msg);
                item.put("eggless", egg);
                item.put("giftname", gift);
                item.put("noofpeices", "1");
                item.put("photoimg", photocakeimg);
                // push() makes a new key on each tap, so tapping twice stores two separate entries
                // of the same item.
                mDatabase.child("favourite").child(mAuth.getCurrentUser().getUid()).push().setValue(item);
                Toast.makeText(Buynow.this, "Added to cart", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.placeorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeorder();
            }
        });
    }

    /**
     * Turns an absent string extra into "", so the equals calls and the text concatenation in
     * onCreate never see null.
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    void placeorder() {
        if (mAuth.getCurrentUser() == null) {
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        String customer = et_name.getText().toString();
        String address = et_address.getText().toString();
        String mobile = et_mobile.getText().toString();
        String altmobile = et_altmobile.getText().toString();
        String pincode = et_pincode.getText().toString();
        String date = et_date.getText().toString();
        String time = et_time.getText().toString();
        // Only empty fields are refused; a field holding just spaces passes.
        if (customer.equals("") || address.equals("") || mobile.equals("") || altmobile.equals("")
                || pincode.equals("") || date.equals("") || time.equals("")) {
            Toast.makeText(this, "Please fill all delivery details", Toast.LENGTH_SHORT).show();
            return;
        }
        // the track-order field takes at most 8 digits
        String orderid = String.valueOf(10000000 + new Random().nextInt(90000000));
        // One timestamp feeds both the order date (dd-MM-yyyy) and the order time (HH:mm), so the
        // two agree. They record when the order was placed, apart from the delivery date and time
        // typed in.
        Date now = new Date();
        PostNewOrder order = new PostNewOrder(address, altmobile, date, time, egg, CakeDetail.str_remark, gift, image, "",
                AfterLogin.cityofuser, msg, mobile, new SimpleDateFormat("dd-MM-yyyy").format(now), pincode, "",
                String.valueOf(total), new SimpleDateFormat("HH:mm").format(now), "", cakecode, name,
                String.valueOf(cakeprice), weight, "", "", customer, orderid, "Cash on delivery", "", photocakeimg, shape);
        // The random order id is 10000000 plus a value below 90000000, so it runs from 10000000 to
        // 99999999. It is the key of the order under the user, and the same id goes on to
        // AfterLogin.
        mDatabase.child("User").child(mAuth.getCurrentUser().getUid()).child("Order").child(orderid).setValue(order.newOrder());

        // The extras carry the order summary to AfterLogin with codetocom set to 1; finish() then
        // removes checkout from the back stack.
        Intent intent = new Intent(this, AfterLogin.class);
        intent.putExtra("codetocom", 1);
        intent.putExtra("name", name);
        intent.putExtra("price", getString(R.string.Rs) + " " + total + "/-");
        intent.putExtra("weight", weight);
        intent.putExtra("orderid", orderid);
        intent.putExtra("reno", altmobile);
        intent.putExtra("seno", mobile);
        intent.putExtra("msg", msg);
        intent.putExtra("date", date);
        intent.putExtra("time", time);
        intent.putExtra("address", address);
        intent.putExtra("image", image);
        startActivity(intent);
        finish();
    }
}
