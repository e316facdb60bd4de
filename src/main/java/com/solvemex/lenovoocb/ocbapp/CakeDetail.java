/*
 * Shows one product's detail screen, collects the buyer's choices and hands them to the Buynow
 * screen as Intent extras. onCreate reads the product from the launching Intent, wires the
 * widgets, and starts one-shot Firebase reads for the description and the stored average rating.
 * The weight dialog, gift dialogs, pin-code check and rating dialog each change shared fields:
 * cakecost, weight, str_weight, giftprice, gifttext, checkegg and str_occ. The place-order button
 * checks those fields before building the Buynow Intent. comment() writes the user's rating, then
 * averages every stored rating and copies the result to the product's listing node.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sa90.materialarcmenu.ArcMenu;

/**
 * Holds the per-screen order state in plain fields that the click listeners read and overwrite, so
 * the last handler to run decides what gets sent to Buynow.
 */
public class CakeDetail extends AppCompatActivity {
    /**
     * Product key from the "cakecode" extra, used as the child key under CakeDescription and
     * Likedcake and matched against fixed codes in calculateprice for minimum-weight rules.
     */
    String cakecode = "";
    Dialog dia;
    ImageView img_giftimg, img_remove, img_head, img_back;
    TextView tv_name;
    EditText et_remark;
    /**
     * Screen mode from the "flagvalue" extra: 1 hides the weight and egg choices, 2 forces a fixed
     * description, and 5 picks the category path when the average rating is written. It is static,
     * so every instance of this class shares one value.
     */
    static int flagvalue;
    /**
     * Static, so the remark typed when the order button was last pressed stays readable after this
     * screen is gone.
     */
    static String str_remark = "";
    /**
     * Request code matched in onRequestPermissionsResult to tell this permission result from any
     * other.
     */
    private static final int PERMISSIONS_REQUEST_SEND_PERMISSION = 105;
    /**
     * Empty until an egg radio button is checked; the weight-path order check refuses to continue
     * while it is empty.
     */
    String checkegg = "";
    /**
     * Pin code typed in the availability dialog; kept in a field so the asynchronous Firebase
     * callback can compare against it.
     */
    String str_pincheck = "";
    /**
     * Occasion label ("Birthday", "Anniversary" or "Other"); an empty value blocks the order on
     * the weight path.
     */
    String str_occ = "";
    /**
     * Raw "weight" extra. A non-empty value replaces the default half-kilogram label at start-up;
     * it must not be null, because onCreate calls equals on it.
     */
    String weight11 = "";
    Myimageview imgage;
    private FirebaseAuth mAuth;
    /**
     * From the "codeheart" extra (default 0); a value of 1 hides the first weight option every
     * time the weight dialog opens.
     */
    int heartcakecode;
    private DatabaseReference mDatabase;
    Context co = this;

    Dialog dialog;
    TextView tv_off, tv_weightxt, tv_availability;
    /**
     * Set to 1 by the pin-code loop when a match is found and put back to 0 once the positive
     * result is shown, so the next check starts clean.
     */
    int availablecheck = 0;
    /**
     * Running sum of all stored ratings inside comment(); it is reset to 0 each time the rating
     * dialog opens so sums from earlier dialogs are not added in.
     */
    float totalRating = 0;
    String avg_rate;
    float averageRating;
    float numofuser;

    //gift(teddy or chocolate)
    String gifttext = "";
    /**
     * Drawable id of the chosen gift image, sent as the "mytext2" extra; static, so it keeps its
     * value across instances and is not cleared when the gift is removed.
     */
    static int imagegift;


    Dialog dia_rating;
    RatingBar rb;
    /**
     * Stays null until the rating bar reports a change; the send button does nothing while it is
     * null.
     */
    String userrating;
    Button btn_send, btn_placeorder;
    TextView tv_choose, tv_pricegid;
    Connectiondetector cd;
    ArcMenu arcMenuAndroid;
    FloatingActionButton teddy, choco;
    LinearLayout ll_rating, et_weight;
    RadioGroup radioGroup, rg_occ, rg_egg;
    RadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8, rb9, rb_btnbirth, rb_btnanni, rb_btnother, rb_btnegg, rb_btneggless;
    Context context = this;
    /**
     * Total price for the chosen weight, sent as "mytext1". It starts as the parsed price extra
     * and is replaced by every weight selection in calculateprice.
     */
    int cakecost = 0;
    /**
     * Base half-kilogram price parsed once from the price extra; calculateprice multiplies this
     * value, never cakecost, so repeated weight changes do not compound.
     */
    int myNum = 0;
    int i = 0;
    TextView tv_rate, tv_cakename, tv_decription, tv_pricetitle, tv_mainprice;
    /**
     * weight holds the label sent to Buynow. str_weight stays empty until a weight is picked in
     * the dialog, and that empty value is what the order check tests, even when weight already
     * holds a default.
     */
    String weight = "", weight2 = "", name, price, priceofhalfkg, discountoff;
    String img;
    /**
     * str_msg is captured from the message box only when the order button is pressed.
     */
    private String str_msg = "", str_weight = "";
    EditText et_msg;
    /**
     * Extra cost of the single chosen gift (150, 100 or 200); zero means no gift.
     */
    int giftprice = 0;
    /**
     * alert22 is shared by fillallfeild and AddGift, and alert33 belongs to forgift. Each call
     * overwrites the field, and the dialog's buttons dismiss whatever the field holds at that
     * moment.
     */
    AlertDialog alert22, alert33;
    /**
     * Child key of this product inside its listing node, used only when comment() writes the
     * average rating back.
     */
    String keyname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cake_detail);
        mAuth = FirebaseAuth.getInstance();

        //firebase file and widgets
        tv_weightxt = findViewById(R.id.tv_weight);
        mDatabase = FirebaseDatabase.getInstance().getReference();

        //gift image image remove button
        img_giftimg = findViewById(R.id.giftimg);
        img_remove = findViewById(R.id.giftimgremove);

        //headimg is main image in detail layout
        img_head = findViewById(R.id.headimg);

        //it shwos main-title of cake
        tv_name = findViewById(R.id.cakenametitle);

        //appears on detail layout it is extra feild remark
        et_remark = findViewById(R.id.et_extraRemark);

        tv_choose = findViewById(R.id.chooseone);
        tv_availability = findViewById(R.id.availability);
        // Defaults to 0 when the launching Intent has no "codeheart" extra, so the first weight
        // option stays available.
        heartcakecode = getIntent().getIntExtra("codeheart", 0);

        // AfterLogin.flagavailabity must be non-null here; a value of "1" hides the availability
        // link, though the view still takes up layout space because it is INVISIBLE, not GONE.
        if (AfterLogin.flagavailabity.equals("1")) {
            tv_availability.setVisibility(View.INVISIBLE);
        }
        tv_off = findViewById(R.id.mainpricedis);
        discountoff = getIntent().getStringExtra("off");
        // Wraps the "off" extra in parentheses as given; a missing extra shows as "(null)".
        tv_off.setText("(" + discountoff + ")");
        //*remove button* its function is to remove gift image
        img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing gifttext is what allows the teddy or chocolate buttons to offer a gift
                // again, because they refuse while gifttext is non-empty.
                giftprice = 0;
                gifttext = "";
                tv_pricegid.setText("");
                img_remove.setVisibility(View.GONE);
                img_giftimg.setVisibility(View.GONE);
            }
        });

        //tv_pricegid textview it shows price of gift item which user choose
        tv_pricegid = findViewById(R.id.tv_pricegift);
        arcMenuAndroid = findViewById(R.id.arcmenu_android_example_layout);

        //gift item
        teddy = findViewById(R.id.fab_arc_menu_teddy);
        choco = findViewById(R.id.fab_arc_menu_choco);
        // Read here but used only after a rating is sent, as the key of the listing node that
        // receives avg_rate.
        keyname = getIntent().getStringExtra("keyname");

        img_back = findViewById(R.id.backicon);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        teddy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only one gift item may be added at a time
                if (!gifttext.equals("")) {
                    // Uses the generic alert rather than AddGift, so the existing gift stays in
                    // place until the remove button is pressed.
                    fillallfeild("Only one Gift item can be selected");
                } else {
                    //parameters represent 1.message you want to show 2. gift code: 0 teddy, 1 chocolate, 2 bouquet
                    AddGift("One small size any color teddy(150/-).", 0);
                }
            }
        });

        choco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only one gift item may be added at a time
                if (!gifttext.equals("")) {
                    fillallfeild("Only one Gift item can be selected");
                } else {

                    // Code 1 selects the chocolate branch in AddGift, which sets giftprice to 100
                    // and gifttext to "Chocolate".
                    AddGift("4 small size Dairy Milk and 1 small size Kit Kat(100/-).", 1);
                }
            }
        });
        tv_cakename = findViewById(R.id.cakename);
        rg_egg = findViewById(R.id.radioGroup_eggor);
        rb_btnegg = findViewById(R.id.radioButton_egg);
        rb_btneggless = findViewById(R.id.radioButton_eggless);

        rg_occ = findViewById(R.id.radioGroup_occ);
        rb_btnbirth = findViewById(R.id.radioButton_birthday);
        rb_btnanni = findViewById(R.id.radioButton_anni);
        rb_btnother = findViewById(R.id.radioButton_other);
        tv_decription = findViewById(R.id.decription);
        tv_rate = findViewById(R.id.rate);
        cd = new Connectiondetector(getApplicationContext());
        ll_rating = findViewById(R.id.ll_rating);

        tv_pricetitle = findViewById(R.id.pricetitle);
        tv_mainprice = findViewById(R.id.mainprice);
        et_msg = findViewById(R.id.msg);
        et_weight = findViewById(R.id.weight);

        btn_placeorder = findViewById(R.id.placeorder);


        tv_availability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pin lookup is keyed by city, so without a selected city there is no list to
                // search and the dialog is never built.
                if (AfterLogin.cityofuser.equals("")) {
                    Toast.makeText(CakeDetail.this, "you have not selected any city!", Toast.LENGTH_SHORT).show();
                } else {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ordercancel);
                    dialog.setCanceledOnTouchOutside(false);
                    final EditText et_region = dialog.findViewById(R.id.edit101);
                    final Button btn_submit = dialog.findViewById(R.id.buttondetail);
                    TextView tv_title=dialog.findViewById(R.id.title);
                    final TextView tv_txt=dialog.findViewById(R.id.availability);

                    tv_title.setText(getResources().getString(R.string.availability));
                    et_region.setHint(getResources().getString(R.string.pincode));

                    // Numeric keyboard plus a 6-character cap limits entry to at most six digits,
                    // for example "221005".
                    et_region.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_region.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    final TextInputLayout til=dialog.findViewById(R.id.input_layout_fname);
                    til.setHint("enter pin code");
                    dialog.show();
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              Button btn=(Button)v;
                            // The same button serves twice: before a lookup it submits the pin,
                            // and after the result is shown it is relabelled from R.string.ok, so
                            // a tap whose label reads "OK" just closes the dialog.
                            if (btn.getText().toString().equals("OK")){
                                    dialog.dismiss();
                            }else {
                                str_pincheck = et_region.getText().toString();
                                if (str_pincheck.equals("")) {
                                    Toast.makeText(CakeDetail.this, "Enter pincode!", Toast.LENGTH_SHORT).show();
                                } else {

                                    showProgressDialog();
                                    // One-shot read of the whole PinCode node; the progress dialog
                                    // blocks input until the callback hides it.
                                    mDatabase.child("PinCode").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // If the selected city has no child under PinCode, the
                                            // dialog is closed and a toast is shown instead of a
                                            // result.
                                            if (dataSnapshot.child(AfterLogin.cityofuser).exists()) {
                                                hideProgressDialog();
                                                // Compares the typed pin with each stored value's
                                                // string form and stops at the first match. For
                                                // example, "221005" matches a child whose value is
                                                // the number 221005, because that value prints the
                                                // same.
                                                for (DataSnapshot ds : dataSnapshot.child(AfterLogin.cityofuser).getChildren()) {
                                                    if (str_pincheck.equals(ds.getValue().toString())) {
                                                        availablecheck = 1;
                                                        break;
                                                    }
                                                }
                                                // Both outcomes hide the input field and show a
                                                // formatted message with the pin; only the success
                                                // branch resets availablecheck.
                                                if (availablecheck == 1) {
                                                    til.setVisibility(View.GONE);
                                                    tv_txt.setVisibility(View.VISIBLE);
                                                    tv_txt.setText(String.format(getResources().getString(R.string.pincodepos),str_pincheck));
                                                    btn_submit.setText(getResources().getString(R.string.ok));
                                                    availablecheck = 0;
                                                } else {
                                                    til.setVisibility(View.GONE);
                                                    tv_txt.setVisibility(View.VISIBLE);
                                                    tv_txt.setText(String.format(getResources().getString(R.string.pincodeneg),str_pincheck));
                                                    btn_submit.setText(getResources().getString(R.string.ok));
                                                }
                                            } else {
                                                hideProgressDialog();
                                                dialog.dismiss();
                                                Toast.makeText(CakeDetail.this, "No Record found! or no city is selected", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            // On a cancelled read only the spinner is removed; the
                                            // dialog stays open so the user can try again.
                                            hideProgressDialog();
                                        }
                                    });
                                }//end of else
                            }
                        }
                    });
                }
            }
        });

        rg_egg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the label that Buynow receives as the "egg" extra; any other checked id
                // leaves the previous value.
                if (checkedId == R.id.radioButton_egg) {
                    checkegg = "with Egg";
                } else if (checkedId == R.id.radioButton_eggless) {
                    checkegg = "Eggless";
                }
            }
        });
        rg_occ.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The final else also maps any unknown id to "Other", so once the group reports a
                // change str_occ is never left empty.
                if (checkedId == R.id.radioButton_birthday) {
                    str_occ = "Birthday";
                } else if (checkedId == R.id.radioButton_anni) {
                    str_occ = "Anniversary";
                } else if (checkedId == R.id.radioButton_other) {
                    str_occ = "Other";
                } else {
                    str_occ = "Other";
                }
            }
        });
        //weight is 1/2kg by default
        weight = "1/2 kg";
        // name and price are required: name is shown in two titles, and price is parsed as an
        // integer a few lines below.
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");

        weight2 = getIntent().getStringExtra("weight");
        weight11 = getIntent().getStringExtra("weight");
        priceofhalfkg = getIntent().getStringExtra("1/2kgprice");
        // When the "weight" extra is non-empty, it becomes both the displayed label and the weight
        // sent to Buynow, unless the user later picks a weight in the dialog.
        if (!(weight11.equals(""))) {
            weight = weight11;
            tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight11));
            tv_weightxt.setText(weight11);
        } else {
            tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), "1/2 kg"));
        }


        //flagvalue==1 for combo
        flagvalue = getIntent().getIntExtra("flagvalue", 0);
        // In mode 1 the weight picker is hidden, which also switches the order button to its short
        // check that needs only a message.
        if (flagvalue == 1) {
            et_weight.setVisibility(View.GONE);
            rg_egg.setVisibility(View.GONE);
            tv_choose.setVisibility(View.GONE);
            tv_pricetitle.setText(getResources().getString(R.string.bouquet));
            et_msg.setHint("Message on card");
        }


        // The price extra must be a plain decimal integer such as "450"; Integer.parseInt throws
        // NumberFormatException on null, blanks or decimals, which would end onCreate.
        cakecost = Integer.parseInt(price);
        myNum = Integer.parseInt(price);
        img = getIntent().getStringExtra("image");
        cakecode = getIntent().getStringExtra("cakecode");


        tv_cakename.setText(name);
        tv_name.setText(name);


        // The headline price prefers the "1/2kgprice" extra and falls back to price, so both
        // extras must be non-null.
        if (!(priceofhalfkg.equals(""))) {
            tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + priceofhalfkg + "/-");
        } else {
            tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + price + "/-");
        }


        // Tapping the header opens a full-size copy in its own dialog; a fresh Dialog is created
        // on every tap.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia = new Dialog(context);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia.setCanceledOnTouchOutside(false);
                dia.setContentView(R.layout.pager_item);
                dia.show();
                imgage = dia.findViewById(R.id.imageView);
                // The spinner is hidden from both Glide callbacks, success and failure, and each
                // returns false so Glide still does its default handling of the result.
                showProgressDialog();
                Glide.with(context)
                        .load(img).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        hideProgressDialog();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        hideProgressDialog();
                        return false;
                    }
                })
                        .into(imgage);
            }
        });
        // The header image loads without a listener, so no spinner is shown for it.
        Glide.with(co)
                .load(img)

                .into(img_head);
        // Both Firebase reads below are skipped when offline, and the description and rating views
        // keep their layout defaults.
        if (cd.isConnectingToInternet()) {
            mDatabase.child("CakeDescription")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Mode 2 always shows the fixed R.string.kmkn text, even when a
                            // description exists for this code.
                            if (flagvalue == 2) {
                                tv_decription.setText(getResources().getString(R.string.kmkn));
                            } else if (dataSnapshot.child(cakecode).exists()) {
                                tv_decription.setText(dataSnapshot.child(cakecode).getValue().toString());
                            } else {
                                tv_decription.setText(getResources().getString(R.string.des));
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });


            // Reads the product's rating node once; the shown value is the stored avg_rate string,
            // or "0.0" when none has been written yet.
            mDatabase.child("Likedcake")
                    .child(cakecode)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.child("avg_rate").exists()) {
                                tv_rate.setText(dataSnapshot.child("avg_rate").getValue().toString());
                            } else {
                                tv_rate.setText("0.0");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
        }


        btn_placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The message and remark are read from their boxes at tap time, so edits up to
                // this moment count.
                str_msg = et_msg.getText().toString();
                str_remark = et_remark.getText().toString();

                // A visible weight picker means a regular cake, which needs weight, message, egg
                // choice and occasion; when it is hidden, only the message is required.
                if (et_weight.getVisibility() == View.VISIBLE) {
                    // str_weight is set only by calculateprice, so a weight label taken from the
                    // Intent extra alone still fails this check until a weight is picked in the
                    // dialog.
                    if (!str_weight.equals("") && !str_msg.equals("") && !(checkegg.equals("")) && !(str_occ.equals(""))) {
                        Intent intent = new Intent(context, Buynow.class);
                        intent.putExtra("gift", gifttext);
                        intent.putExtra("image", img);
                        intent.putExtra("cakecode", cakecode);
                        intent.putExtra("msg", str_msg);

                        intent.putExtra("mytext", name);
                        intent.putExtra("mytext1", cakecost);
                        intent.putExtra("mytext2", imagegift);
                        intent.putExtra("imagee1", weight);
                        intent.putExtra("occ", str_occ);
                        intent.putExtra("egg", checkegg);
                        intent.putExtra("giftprice", giftprice);
                        intent.putExtra("1/2kgprice", priceofhalfkg);
                        context.startActivity(intent);
                    } else if (str_weight.equals("") && str_msg.equals("")) {
                        fillallfeild("Please select weight, name on cake and egg or eggless!");
                    } else if (str_weight.equals("")) {
                        fillallfeild("Please select weight of cake!");
                    } else if (str_msg.equals("")) {
                        fillallfeild("Please give name on cake!");
                    } else if (checkegg.equals("")) {
                        fillallfeild("Please select egg or eggless cake!");
                    } else {
                        fillallfeild("Please select Occasion!");
                    }
                } else {
                    //intent object is passing Deatilactivity to Buynow
                    if (str_msg.equals("")) {
                        fillallfeild("Please give name on cake!");
                    } else {
                        // This path sends an empty weight label and no "occ" extra; checkegg is
                        // sent as is and may be empty, since this path never asks for it.
                        Intent intent = new Intent(context, Buynow.class);
                        intent.putExtra("gift", gifttext);
                        intent.putExtra("image", img);
                        intent.putExtra("cakecode", cakecode);
                        intent.putExtra("msg", str_msg);
                        intent.putExtra("mytext", name);
                        intent.putExtra("mytext1", cakecost);
                        intent.putExtra("mytext2", imagegift);
                        intent.putExtra("imagee1", "");
                        intent.putExtra("egg", checkegg);
                        intent.putExtra("giftprice", giftprice);
                        //priceofhalfkg contains price of 1/2 kg
                        intent.putExtra("1/2kgprice", priceofhalfkg);
                        context.startActivity(intent);
                    }

                }
            }
        });
        et_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        // Dismisses the soft keyboard first so it does not cover the weight
                        // dialog.
                        hide();
                        dialog = new Dialog(co);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.weight);
                        dialog.setCanceledOnTouchOutside(false);

                        radioGroup = dialog.findViewById(R.id.radioGroup);
                        rb1 = dialog.findViewById(R.id.radioButton);
                        rb2 = dialog.findViewById(R.id.radioButton2);
                        rb3 = dialog.findViewById(R.id.radioButton3);
                        rb4 = dialog.findViewById(R.id.radioButton4);
                        rb5 = dialog.findViewById(R.id.radioButton5);
                        rb6 = dialog.findViewById(R.id.radioButton6);
                        rb7 = dialog.findViewById(R.id.radioButton_1halfkg);
                        rb8 = dialog.findViewById(R.id.radioButton_2halfkag);
                        rb9 = dialog.findViewById(R.id.radioButton_3halfkg);

                        // Which weights are offered depends on CakeActivity.weighttype. Mapping
                        // the buttons through calculateprice (rb1 0.5, rb2 1, rb3 2, rb4 3, rb5 4,
                        // rb6 5, rb7 1.5, rb8 2.5, rb9 3.5 kg), type 1 drops 0.5 kg, type 2 drops
                        // 0.5, 1 and 1.5 kg, type 3 keeps 3, 3.5, 4 and 5 kg, and type 4 keeps
                        // only 4 and 5 kg.
                        switch (CakeActivity.weighttype) {
                            case 0:
                                //here set all visible
                                rb1.setVisibility(View.VISIBLE);
                                rb2.setVisibility(View.VISIBLE);
                                rb3.setVisibility(View.VISIBLE);
                                rb4.setVisibility(View.VISIBLE);
                                rb5.setVisibility(View.VISIBLE);
                                rb6.setVisibility(View.VISIBLE);
                                rb7.setVisibility(View.VISIBLE);
                                rb8.setVisibility(View.VISIBLE);
                                rb9.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                rb1.setVisibility(View.GONE);
                                break;
                            case 2:
                                rb1.setVisibility(View.GONE);
                                rb2.setVisibility(View.GONE);
                                rb7.setVisibility(View.GONE);
                                break;
                            case 3:
                                rb1.setVisibility(View.GONE);
                                rb2.setVisibility(View.GONE);
                                rb7.setVisibility(View.GONE);
                                rb8.setVisibility(View.GONE);
                                rb3.setVisibility(View.GONE);
                                break;
                            // Some calls repeat for rb3 and rb4; the result is the same, with
                            // everything hidden except rb5 and rb6.
                            case 4:
                                rb1.setVisibility(View.GONE);
                                rb2.setVisibility(View.GONE);
                                rb3.setVisibility(View.GONE);
                                rb4.setVisibility(View.GONE);

                                rb8.setVisibility(View.GONE);
                                rb3.setVisibility(View.GONE);

                                rb7.setVisibility(View.GONE);
                                rb4.setVisibility(View.GONE);
                                rb9.setVisibility(View.GONE);
                                break;
                            default:
                                //here set all visible
                                rb1.setVisibility(View.VISIBLE);
                                rb2.setVisibility(View.VISIBLE);
                                rb3.setVisibility(View.VISIBLE);
                                rb4.setVisibility(View.VISIBLE);
                                rb5.setVisibility(View.VISIBLE);
                                rb6.setVisibility(View.VISIBLE);
                                rb7.setVisibility(View.VISIBLE);
                                rb8.setVisibility(View.VISIBLE);
                                rb9.setVisibility(View.VISIBLE);
                                break;
                        }

                        dialog.show();
                        // recalculates the price when a weight is chosen
                        calculateprice(myNum);

                        // Runs after the type-based visibility rules, so for this product half a
                        // kilogram stays hidden whatever the weight type allows.
                        if (heartcakecode == 1) {
                            rb1.setVisibility(View.GONE);
                        }
                    }


        });
        ll_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the sum here is what lets comment() add every stored rating from zero.
                totalRating = 0;
                averageRating = 0;
                dia_rating = new Dialog(co);
                dia_rating.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dia_rating.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia_rating.setContentView(R.layout.firstdialog);
                dia_rating.setCanceledOnTouchOutside(false);
                rb = dia_rating.findViewById(R.id.ratingBar);
                rb.setRating(0);

                btn_send = dia_rating.findViewById(R.id.sendcomment);
                // A signed-out user is sent to MainActivity; a signed-in user who never touched
                // the bar gets no response, because userrating is still null.
                btn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAuth.getCurrentUser() != null) {
                            // Nothing is sent until the user picks a rating.
                            if (userrating != null)
                                comment();
                        } else {
                            startActivity(new Intent(CakeDetail.this, MainActivity.class));
                        }
                    }
                });
                rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {
                        // Stores the value as text, for example 4.5f becomes "4.5"; this is the
                        // form written to Firebase and shown in tv_rate.
                        userrating = "" + rating;
                    }
                });
                dia_rating.show();
            }
        });

    }

    /**
     * Shows a cancellable alert with the given text. Both buttons only close it and nothing else
     * changes, so the caller decides what happens next.
     */
    public void fillallfeild(String str) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(str);
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Dismisses through the shared alert22 field rather than the dialog
                        // argument, so it closes whichever alert was created last.
                        alert22.dismiss();
                    }
                });
        builder1.setNegativeButton(
                "cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        alert22.dismiss();
                    }
                });
        alert22 = builder1.create();
        alert22.show();

    }

    /**
     * Asks the user to confirm a gift. Code 0 is the teddy (150), 1 is chocolate (100) and 2 is
     * the bouquet (200); on "Add" it shows the gift image, remove button and price, and sets
     * giftprice and gifttext, which the order Intent reads.
     */
    public void AddGift(String str, final int code) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(str);
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "Add",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Any code other than 0, 1 or 2 changes nothing and just closes the alert.
                        switch (code) {
                            case 2: {
                                //image gift is main image-gift-type(bouquet,chocolate,teddy etc.)
                                imagegift = R.drawable.giftflower;
                                tv_pricegid.setText(getResources().getString(R.string.twohun));
                                img_giftimg.setVisibility(View.VISIBLE);
                                img_remove.setVisibility(View.VISIBLE);
                                img_giftimg.setImageResource(imagegift);
                                giftprice = 200;
                                gifttext = "Bouquet";
                                Toast.makeText(context, "Bouquet", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case 0: {
                                imagegift = R.drawable.teddybear;
                                img_giftimg.setVisibility(View.VISIBLE);
                                img_remove.setVisibility(View.VISIBLE);
                                img_giftimg.setImageResource(imagegift);
                                giftprice = 150;
                                gifttext = "Teddy Bear";
                                tv_pricegid.setText(getResources().getString(R.string.onefive));
                                Toast.makeText(context, "Teddy Bear", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case 1: {
                                imagegift = R.drawable.chocolate;
                                giftprice = 100;
                                tv_pricegid.setText(getResources().getString(R.string.hun));
                                img_giftimg.setVisibility(View.VISIBLE);
                                img_remove.setVisibility(View.VISIBLE);
                                img_giftimg.setImageResource(imagegift);
                                gifttext = "Chocolate";
                                Toast.makeText(context, "Chocolate", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        alert22.dismiss();
                    }
                });
        builder1.setNegativeButton(
                "cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        alert22.dismiss();
                    }
                });
        // The alert is created and stored before it is shown, so the button handlers above can
        // dismiss it through alert22.
        alert22 = builder1.create();
        alert22.show();
    }

    /**
     * Sets the weight dialog's check listener. Every picked weight recomputes cakecost from the
     * half-kilogram base, updates the labels, sets str_weight and closes the dialog. radioGroup,
     * rb1 to rb9 and dialog must already be bound to the open weight dialog; the parameter shadows
     * the myNum field.
     */
    public void calculateprice(final int myNum) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Product codes "485" and "117" refuse 0.5, 1 and 2 kg, and the five codes listed
                // next refuse 0.5 kg only. A refused choice shows a notice and closes the dialog
                // without changing the price or weight.
                if (checkedId == rb1.getId()) {
                    switch (cakecode) {
                        case "485":
                        case "117": {
                            forgift("Minimum weight is 3 kg for foundant cake or designer cake");
                            dialog.dismiss();
                            break;
                        }
                        case "LH107":
                        case "CC129":
                        case "RB124":
                        case "RRC127":
                        case "CV109":
                        {
                            forgift("Minimum weight is 1 kg for foundant cake  or designer cake");
                            dialog.dismiss();
                            break;
                        }
                        default:
                            // Half a kilogram costs exactly the base, for example 500 stays 500.
                            cakecost = myNum;
                            weight = "1/2 kg";
                            str_weight = weight;
                            tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));
                            tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                            tv_weightxt.setText(weight);
                            dialog.dismiss();
                            break;



                    }
                } else if (checkedId == rb2.getId()) {
                    switch (cakecode) {
                        case "485":
                        case "117": {
                            forgift("Minimum weight is 3 kg for foundant cake  or designer cake");
                            dialog.dismiss();
                            break;
                        }
                        default:
                            // 1 kg is twice the base minus 30, for example 500 becomes 500 × 2 −
                            // 30 = 970.
                            cakecost = myNum * 2;
                            cakecost = cakecost - 30;
                            weight = "1 kg";
                            str_weight = weight;
                            tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));

                            tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                            tv_weightxt.setText(weight);
                            dialog.dismiss();
                            break;
                    }
                } else if (checkedId == rb3.getId()) {
                    switch (cakecode) {
                        case "485":
                        case "117": {
                            forgift("Minimum weight is 3 kg for foundant cake  or designer cake");
                            dialog.dismiss();
                            break;
                        }
                        default:
                            // 2 kg is four times the base minus 50, for example 500 becomes 1950.
                            cakecost = myNum * 4;
                            cakecost = cakecost - 50;
                            weight = "2 kg";
                            str_weight = weight;
                            tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));
                            tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                            tv_weightxt.setText(weight);
                            dialog.dismiss();
                            break;
                    }
                } else if (checkedId == rb4.getId()) {
                    // From 3 kg up, no product code is refused. 3 kg is six times the base minus
                    // 70, for example 500 becomes 2930; 4 kg is 8×−80 (3920) and 5 kg is 10×−90
                    // (4910).
                    cakecost = myNum * 6;
                    cakecost = cakecost - 70;
                    weight = "3 kg";
                    str_weight = weight;
                    tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));

                    tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                    tv_weightxt.setText(weight);
                    dialog.dismiss();
                } else if (checkedId == rb5.getId()) {
                    cakecost = myNum * 8;
                    cakecost = cakecost - 80;
                    weight = "4 kg";
                    str_weight = weight;
                    tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));
                    tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                    tv_weightxt.setText(weight);
                    dialog.dismiss();

                } else if (checkedId == rb6.getId()) {
                    cakecost = myNum * 10;
                    cakecost = cakecost - 90;
                    weight = "5 kg";
                    str_weight = weight;
                    tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));
                    tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                    tv_weightxt.setText(weight);
                    dialog.dismiss();
                } else if (checkedId == rb7.getId()) {

                    // 1.5 kg is three times the base minus 50, built as 2×base plus base, for
                    // example 500 becomes 1450.
                    cakecost = myNum * 2;
                    cakecost = cakecost + myNum;
                    cakecost = cakecost - 50;
                    weight = "1.5  kg";
                    str_weight = weight;
                    tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));
                    tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                    tv_weightxt.setText(weight);
                    dialog.dismiss();
                } else if (checkedId == rb8.getId()) {
                    // 2.5 kg is five times the base minus 50, for example 500 becomes 2450.
                    cakecost = myNum * 4;
                    cakecost = cakecost + myNum;
                    cakecost = cakecost - 50;
                    weight = "2.5  kg";
                    str_weight = weight;
                    tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));
                    tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                    tv_weightxt.setText(weight);
                    dialog.dismiss();
                } else if (checkedId == rb9.getId()) {
                    // 3.5 kg is seven times the base minus 50, for example 500 becomes 3450.
                    cakecost = myNum * 6;
                    cakecost = cakecost + myNum;
                    cakecost = cakecost - 50;
                    weight = "3.5  kg";
                    str_weight = weight;
                    tv_pricetitle.setText(String.format(getResources().getString(R.string.priceper), weight));
                    tv_mainprice.setText(getResources().getString(R.string.Rs) + " " + cakecost + "/-");
                    tv_weightxt.setText(weight);
                    dialog.dismiss();
                }
            }
        });


    }

    /**
     * Stores the signed-in user's rating under the product, then reads every stored rating to
     * recompute the average. The caller must have checked that a user is signed in and that
     * userrating is set, since both are used without checks.
     */
    public void comment() {
        tv_rate.setText(userrating);
        // The user id is the key, so rating again replaces that user's earlier rating instead of
        // adding a second one.
        mDatabase.child("Likedcake")
                .child(cakecode)
                .child("rate")
                .child(mAuth.getCurrentUser().getUid())
                .setValue(userrating);
        mDatabase.child("Likedcake")
                .child(cakecode)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // The average is the plain mean of all rate children. For example, stored
                        // "4.0" and "5.0" give 9.0 / 2 = 4.5, saved as "4.5"; each value must
                        // parse as a float.
                        numofuser = dataSnapshot.child("rate").getChildrenCount();
                        for (DataSnapshot ds : dataSnapshot.child("rate").getChildren()) {
                            totalRating = totalRating + Float.parseFloat(ds.getValue().toString());
                        }
                        averageRating = totalRating / numofuser;
                        avg_rate = "" + averageRating;
                        mDatabase.child("Likedcake")
                                .child(cakecode)
                                .child("avg_rate")
                                .setValue(avg_rate);
                        // The average is also copied to the listing node the product came from: a
                        // type list when CakeActivity.code is non-zero, otherwise combo, category
                        // or plain cake nodes, chosen by flagvalue.
                        if (CakeActivity.code != 0) {
                            mDatabase.child("Types")
                                    .child(CakeActivity.name)
                                    .child("Cake")
                                    .child(keyname)
                                    .child("avg_rate")
                                    .setValue(avg_rate);
                        } else {
                            if (flagvalue == 1) {
                                mDatabase.child("Snackescombo")
                                        .child(keyname)
                                        .child("avg_rate")
                                        .setValue(avg_rate);
                            } else if (flagvalue == 5) {
                                mDatabase.child("Cake")
                                        .child(CakeCategory.headname)
                                        .child("category")
                                        .child(keyname)
                                        .child("avg_rate")
                                        .setValue(avg_rate);
                            } else {
                                mDatabase.child("Cake")
                                        .child(keyname)
                                        .child("avg_rate")
                                        .setValue(avg_rate);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Closes the rating dialog right away; the average is written later, when the read
        // completes, and tv_rate keeps showing the user's own rating.
        dia_rating.dismiss();
    }

    //*****************************************show Progress Bar***********************************************************
    public void showProgressDialog() {
        // Created once and then reused, so the pin check and the image viewer share one
        // non-cancellable spinner.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    //*****************************************hide Progress Bar***********************************************************
    public void hideProgressDialog() {
        // Safe to call when the spinner was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard belonging to whichever view currently has focus; it does nothing
     * when no view has focus.
     */
    public void hide() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Created lazily by showProgressDialog and never set back to null.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Shows a notice with a single "close" button, used for refused weight choices; it uses its
     * own alert33 field, so it does not replace an alert held in alert22.
     */
    public void forgift(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(co);
        builder1.setMessage(msg);
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alert33.dismiss();
                    }
                });

        alert33 = builder1.create();
        alert33.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 105 is handled; results for any other code are ignored.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_SEND_PERMISSION: {
                // When granted, it places a direct call to one of two numbers, chosen by whether
                // the selected city is "Varanasi"; a SecurityException from the call is caught and
                // only printed.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (AfterLogin.cityofuser.equals("Varanasi")) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:5550100001"));
                            startActivity(callIntent);

                        } else {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:5550100002"));
                            startActivity(callIntent);

                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When denied, it only shows a toast and makes no call.
                    Toast.makeText(this, "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
                }
                return;

            }

        }
    }
}
