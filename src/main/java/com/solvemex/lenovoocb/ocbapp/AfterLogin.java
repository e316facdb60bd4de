/*
 * Runs the home screen of a cake-ordering app. It fills product rows, an image slider, a category
 * row and a city banner row from a Firebase Realtime Database. It also manages the delivery city,
 * the drawer menu, sign-out, calling, pin-code checks and order tracking. onCreate finds the
 * views, starts the slider and registers listeners, then restores the city from SharedPreferences,
 * from an HTTP user-data endpoint or from a city picker. Every city change sets the static
 * cityofuser, clears the four row lists and calls the four Setting… loaders, which read cityofuser
 * to pick a per-city price.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.bumptech.glide.Glide;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterLogin extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Checked before each network-backed action. When isConnectingToInternet is false, a toast is
     * shown instead of the action.
     */
    Connectiondetector cd;
    static String flagavailabity = "";
    LinearLayout l_menu, location_ll;
    RelativeLayout tl_ss;
    LinearLayout ll_call;
    TextView tv_noofcart;
    RelativeLayout openfinal;
    /**
     * The alert dialogs are kept in fields because their button listeners are built before
     * create() and must dismiss the dialog that create() returns later.
     */
    AlertDialog alert11;
    AlertDialog alert12;
    AlertDialog alertDialog;
    AlertDialog alertDialogObject;
    private GoogleApiClient mGoogleApiClient;
    TextView tool_title;
    String titlte;
    FirebaseUser User;
    String code;
    /**
     * Request code sent with the CALL_PHONE permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_SEND_PERMISSION = 105;
    /**
     * Static, so it is shared by every instance of this activity; the slider's timer tasks reach
     * the pager through this field.
     */
    private static ViewPagerCustomDuration mPager;
    recycleradtforvendor adapter;
    KenBurnsView kbv;
    Toolbar toolbar;
    /**
     * currentPage is the index the slider will show next, and NUM_PAGES is its page count. Both
     * are static and shared across instances, and currentPage is not reset when init or init11
     * swaps the slider contents.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    String str_url;
    String str_pincheck;
    LinearLayout openven, openwed;
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file; the guest's city is stored in it under the key city_sp.
     */
    public static final String MyPREFERENCES = "MyPrefs11";
    SharedPreferences.Editor editor;
    /**
     * Set to the activity itself during construction; the dialogs, adapters and Picasso calls all
     * use it.
     */
    Context context = this;
    /**
     * Bundled drawables that init11 shows in the slider before the remote images from
     * Ocationalimageload arrive.
     */
    private static final Integer[] IMAGES = {R.drawable.one, R.drawable.two, R.drawable.three};
    /**
     * The chosen delivery city, where an empty string means none is chosen. Every row loader reads
     * it at callback time: when it is empty, each item's base price is used; otherwise the child
     * named after the city is used when one exists. It is static, so it outlives this activity
     * instance within the process.
     */
    static String cityofuser = "";
    ImageView img_signout;
    TextView tv_ocbcake, tv_spall, tv_spname;
    RelativeLayout rl_piccake, rl_cake, rl_combo;
    TextView tv_combo;
    HorizontalAdapter horizontalAdapter;
    HorizontalAdapterHeart horizontalAdapter_heart;
    HorizontalAdapterCombo horizontalAdapter_combo;
    HorizontalAdapterOCC horizontalAdapter_occ;
    /**
     * Parallel lists, one entry per city banner, filled together by getcityicon so that an index
     * means the same city in each of them.
     */
    ArrayList<String> image = new ArrayList<>();
    ArrayList<String> imageback = new ArrayList<>();
    /**
     * Backing lists for the four product rows. The loaders only append to them, so every caller
     * clears them before reloading.
     */
    ArrayList<recyclerviewdataforlatestvideo> videos = new ArrayList<recyclerviewdataforlatestvideo>();
    ArrayList<recyclerviewdataforlatestvideo> videosheart = new ArrayList<recyclerviewdataforlatestvideo>();
    ArrayList<recyclerviewdataforlatestvideo> videoscombo = new ArrayList<recyclerviewdataforlatestvideo>();
    ArrayList<recyclerviewdataforlatestvideo> videosocc = new ArrayList<recyclerviewdataforlatestvideo>();
    /**
     * Original names kept index-aligned with videos, videoscombo and videosheart. Each list is
     * cleared at the start of its loader's callback and appended alongside the row items.
     */
    ArrayList<String> originalname_cake = new ArrayList<String>();
    ArrayList<String> originalname_combo = new ArrayList<String>();
    ArrayList<String> originalname_heart = new ArrayList<String>();

    RecyclerView horizontal_recycler_view;
    RecyclerView recyclerView;
    RecyclerView recyclerView_combo;
    RecyclerView recyclerView_heart;
    RecyclerView recyclerView_ocation;
    RecyclerView recyclerView_mainocation;
    ImageView hamburger;
    private FirebaseAuth.AuthStateListener mAuthListener;
    String festive = "";
    private String uid;
    JSONObject reply;
    CircleIndicator indicator;
    Intent i;
    ProgressBar progressBar;
    TextView drawer_username, drawer_loc;
    /**
     * Remote image URLs for the slider, filled by Ocationalimageload and read by init.
     */
    ArrayList<String> imagesforview = new ArrayList<String>();
    ImageView drawer_editable;
    View v;
    CityListDialog dd;
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * The splash dialog. Besides the start-up splash, locationupdate reuses it as a busy screen,
     * and several callbacks dismiss it.
     */
    Dialog dia;
    Map<String, String> map;
    protected List<Map<String, String>> mSampleList = new ArrayList<>();
    /**
     * City names read from the City node. Each read appends to the list without clearing it first,
     * and the location actions only check that the list is non-empty.
     */
    ArrayList<String> city = new ArrayList<>();
    /**
     * Position picked in the first-run city list; Ok reads dd.list at this index.
     */
    int positionmain = 0;
    ArrayList<String> cakename = new ArrayList<>();
    ArrayList<String> cakecode = new ArrayList<>();
    /**
     * Set to 1 when a typed pin code matches one of the selected city's codes, and reset to 0
     * after the positive result is shown.
     */
    int availablecheck = 0;
    Dialog dialog_cityclear;
    Button btn_ook, btn_change;
    /**
     * Keys of the CityBanner children, indexed by banner position; a tile click takes its city
     * name from here.
     */
    ArrayList<String> citynamelist = new ArrayList<>();
    Timer swipeTimer;
    /**
     * Handles to the two lasting database listeners, kept so onDestroy can detach them.
     */
    ChildEventListener typesListener;
    ValueEventListener bannerListener;
    /**
     * Intent extra that, when 1, makes onCreate show the order summary from orderdeatil.
     */
    int codetocom = 0;
    Dialog dia_completedetail;
    TextView tv_name, tv_orderid, tv_price, tv_weight, tv_add, tv_seno, tv_reno, tv_msg, tv_date, tv_time, tv_msgmob, tv_moredeail, tv_home;
    String cakenamemain = "";
    String cakeprice = "";
    String cakeweight = "";
    String orderid = "";
    String remob = "";
    String semob = "";
    String message = "";
    String date = "";
    String time = "";
    String address = "";
    String imagemain = "";
    ImageView img_cakepic, img_back;
    /**
     * Category items for the occasion row. The Types child listener appends to this list, and it
     * is cleared only at the start of setupAdapter.
     */
    ArrayList<recyclerviewdataforvendor> recyclerviewdatas1 = new ArrayList<>();
    /**
     * Counts passes through the first-run City callback; the city list opens only while it is 0.
     */
    int flagcity = 0;
    String coverpic = "";
    String weighttype = "";

    /**
     * Shows the modal confirmation dialog that follows a pick in the first-run city list. The
     * picked index is already in positionmain. Touches outside the dialog do not close it. The two
     * buttons are looked up, but no listener is attached to them here.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void City() {
        dialog_cityclear = new Dialog(context);
        dialog_cityclear.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_cityclear.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_cityclear.setContentView(R.layout.cityconfirmdialog);
        dialog_cityclear.setCanceledOnTouchOutside(false);
        btn_ook = dialog_cityclear.findViewById(R.id.btn_ok);
        btn_change = dialog_cityclear.findViewById(R.id.btn_chage);
        dialog_cityclear.show();

    }

    /**
     * Applies the city picked in the first-run list dialog dd. It reads the item at positionmain,
     * looks it up in city, stores it in cityofuser and in SharedPreferences, updates the drawer
     * and toolbar, then clears and reloads the four product rows. It relies on dd and
     * positionmain, which are both set in onCreate's City callback. It closes the list and the
     * confirmation. The View argument is not read.
     */
    public void Ok(View view) {
        String value_item = dd.list.getItemAtPosition(positionmain).toString();
        // indexOf returns the first equal entry, so if city holds duplicate names, the first copy
        // is used.
        final int index = city.indexOf(value_item);
        cityofuser = city.get(index);
        Toast.makeText(AfterLogin.this, "" + city.get(index), Toast.LENGTH_SHORT).show();
        // apply() returns at once and writes in the background, whereas locationupdatelocally uses
        // the synchronous commit().
        editor.putString(city_sp, city.get(index));
        editor.apply();
        drawer_username.setText(getResources().getString(R.string.guest));
        drawer_loc.setText(city.get(index));
        // R.string.ocb is a format string, and the city name fills its placeholder.
        tool_title.setText(String.format(getResources().getString(R.string.ocb), city.get(index)));
        dd.dismiss();
        // Clearing must come before the loaders run, because they append: without it, the previous
        // city's items would stay beside the new ones.
        if (videos.size() > 0) {
            videos.clear();
        }
        if (videosheart.size() > 0) {
            videosheart.clear();
        }
        if (videoscombo.size() > 0) {
            videoscombo.clear();
        }
        if (videosocc.size() > 0) {
            videosocc.clear();
        }
        // The four loaders run asynchronously and independently, and each replaces its own row's
        // adapter when its data arrives.
        SettingHorizontalSpeical();
        SettingHorizontal();
        SettingHorizontalHeartcake();
        SettingHorizontalCombo();
        dialog_cityclear.dismiss();
    }

    /**
     * Closes only the confirmation. The city list dd stays open, so another city can be picked,
     * and that pick overwrites positionmain.
     */
    @SuppressLint("SetTextI18n")
    public void Change(View view) {
        dialog_cityclear.dismiss();
    }

    /**
     * Builds the screen in a fixed order: views and row layout managers, then the splash dialog,
     * Firebase and preferences, then findviewbyidme, init11 and ClickL, which depend on the header
     * view v and the views found from it. Next it registers the Google client and the Types
     * listener. With a connection it also checks the stored availability flag, starts the banner
     * listener and branches on sign-in: signed-in users get favourites and server data, and guests
     * restore a saved city or are asked for one.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_login);
        toolbar = findViewById(R.id.toolbar);
        ll_call = findViewById(R.id.llcall);
        setSupportActionBar(toolbar);
        img_signout = findViewById(R.id.signout);
        tv_ocbcake = findViewById(R.id.viewallcake);
        rl_piccake = findViewById(R.id.photocake);
        rl_piccake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AfterLogin.this, Photocake.class));
            }
        });
        rl_cake = findViewById(R.id.snaakes1);
        rl_combo = findViewById(R.id.snaakes2);
        tv_combo = findViewById(R.id.ocbcombo);
        tv_combo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AfterLogin.this, Comboactivity.class));
            }
        });
        rl_combo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AfterLogin.this, Comboactivity.class));
            }
        });

        tv_ocbcake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AfterLogin.this, CakeActivity.class);
                startActivity(i);
            }
        });
        rl_cake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AfterLogin.this, CakeActivity.class);
                startActivity(i);
            }
        });
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makecall();
            }
        });
        tv_spall = findViewById(R.id.viewallocc);
        tv_spname = findViewById(R.id.tv_occ);
        tv_spall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list for the special-occasion category. weighttype11 is filled by
                // SettingHorizontalSpeical; until that read returns it is empty, and weight type 1
                // is used instead. The value is passed both as an extra and through the static
                // CakeActivity.weighttype.
                Intent i = new Intent(context, CakeActivity.class);
                i.putExtra("code", 1);
                i.putExtra("name", "Special Occasion");
                if (weighttype11.equals("")) {
                    i.putExtra("weighttype", 1);
                    CakeActivity.weighttype = 1;
                } else {
                    i.putExtra("weighttype", Integer.parseInt(weighttype11));
                    CakeActivity.weighttype = Integer.parseInt(weighttype11);
                }

                context.startActivity(i);
            }
        });
        img_signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss through the alert12 field, which is assigned below before
                // show(), so the field is set by the time a button can be pressed. Only the button
                // labelled Yes calls signOut.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("Are you sure you want to sign out?");
                builder1.setCancelable(true);
                builder1.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alert12.dismiss();
                    }
                });

                builder1.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        signOut();
                        alert12.dismiss();
                    }
                });
                alert12 = builder1.create();
                alert12.show();

            }
        });
        setSupportActionBar(toolbar);
        // The city banner row, filled by getcityicon with a SampleAdapter, scrolls horizontally.
        // setHasFixedSize tells RecyclerView that item changes do not change the list's own size.
        recyclerView = findViewById(R.id.verticalrecycler_view1);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManagaer1
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer1);

        // Each row gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView at a time.
        recyclerView_combo = findViewById(R.id.horizontal_recycler_viewcombo);
        recyclerView_heart = findViewById(R.id.horizontal_recycler_viewheart);
        recyclerView_ocation = findViewById(R.id.ocational_recycler_view);
        recyclerView_mainocation = findViewById(R.id.horizontal_recycler_viewocc);
        LinearLayoutManager horizontalLayoutManagaer_combo
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_combo.setLayoutManager(horizontalLayoutManagaer_combo);
        LinearLayoutManager horizontalLayoutManagaer_heart
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_heart.setLayoutManager(horizontalLayoutManagaer_heart);
        LinearLayoutManager horizontalLayoutManagaer_ocation
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_ocation.setLayoutManager(horizontalLayoutManagaer_ocation);
        LinearLayoutManager horizontalLayoutManagaer_mainocation
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_mainocation.setLayoutManager(horizontalLayoutManagaer_mainocation);

        cd = new Connectiondetector(getApplicationContext());

        mPager = findViewById(R.id.pager);
        if (mPager != null) {
            mPager.setScrollDurationFactor(2);
        }
        // Shows the splash layout in a full-screen dialog that the back key cannot cancel. It is
        // closed by the countdown timers below or earlier by data callbacks.
        dia = new Dialog(context, android.R.style.Theme_Light);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setCancelable(false);
        dia.setContentView(R.layout.activity_splashscreen);
        tl_ss = dia.findViewById(R.id.rl);

        // With codetocom 1, orderdeatil reads the order fields from this intent's extras and shows
        // them over a transparent splash. Any other value, including the default 0 when the extra
        // is absent, shows the splash image.
        codetocom = getIntent().getIntExtra("codetocom", 0);
        if (codetocom == 1) {
            dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            orderdeatil();

        } else {
            tl_ss.setBackgroundResource(R.drawable.screen1h);

        }

        mAuth = FirebaseAuth.getInstance();
        User = mAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }
        if (navigationView != null) {
            v = navigationView.getHeaderView(0);
        }

        // findviewbyidme must follow the header lookup above because it reads the drawer views
        // through v. init11 and ClickL then use the views it found.
        findviewbyidme();

        init11();
        ClickL();
        // The Google client is used only by signOut, to also sign out of the Google account.
        // enableAutoManage connects and disconnects it with this activity's lifecycle and reports
        // failures to onConnectionFailed.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        if (mAuth.getCurrentUser() != null) {
            uid = mAuth.getCurrentUser().getUid();
        }

        // The listener does nothing on auth changes. It is added in onStart and removed in onStop.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {

            }
        };
        // Starts the lasting Types child listener whether or not there is a connection; onDestroy
        // removes it.
        setupAdapter();
        if (cd.isConnectingToInternet()) {
            // Reads flagavailability once. When the stored number differs from the constant
            // compared here, the update prompt from open is shown. The value is parsed with
            // Integer.parseInt, so a missing or non-numeric value throws inside the callback.
            mDatabase.child("flagavailability").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (35 != Integer.parseInt(dataSnapshot.getValue().toString())) {
                        open("Your AppVersion is old ..please update our app to get more benefits..");

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
            getcityicon();

            // Signed-in path. The splash shows for at most 15 s (15000 ms; the 1000 ms ticks do
            // nothing). fromdatabase fills the favourite count and the slider, and fromphpdatabase
            // below fetches the city and name.
            if (User != null) {
                img_signout.setVisibility(View.VISIBLE);
                dia.show();
                new CountDownTimer(15000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        dia.dismiss();

                    }

                }.start();
                fromdatabase();

            } else {
                // Guest path. The sign-out button and name editing are hidden, and the splash
                // shows for at most 10 s.
                img_signout.setVisibility(View.GONE);
                drawer_editable.setVisibility(View.INVISIBLE);
                dia.show();
                new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        dia.dismiss();

                    }

                }.start();
                // Restores a city saved by an earlier guest pick. cityofuser is assigned only
                // after the loaders start, but their database callbacks run later on the main
                // thread, after onCreate returns, so they read the restored value.
                if (sharedpreferences.contains(city_sp)) {
                    if (videos.size() > 0) {
                        videos.clear();
                    }
                    if (videosheart.size() > 0) {
                        videosheart.clear();
                    }
                    if (videoscombo.size() > 0) {
                        videoscombo.clear();
                    }
                    if (videosocc.size() > 0) {
                        videosocc.clear();
                    }
                    SettingHorizontalSpeical();
                    SettingHorizontal();
                    SettingHorizontalHeartcake();
                    SettingHorizontalCombo();
                    cityofuser = sharedpreferences.getString(city_sp, "");
                    drawer_loc.setText(cityofuser);
                    drawer_username.setText(getResources().
                            getString(R.string.guest));
                    tool_title.setText(String.format(getResources().getString(R.string.ocb), cityofuser));
                    // The City names are still read so the location picker has entries. The splash
                    // closes as soon as they arrive.
                    mDatabase.child("City").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dia.dismiss();
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                String cityname = dataSnapshot1.getValue().toString();
                                city.add(cityname);
                            }


                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                    Ocationalimageload();


                } else {
                    // No saved city. Once the City names arrive, the list dialog opens, but only
                    // if cityofuser is still empty and this is the first pass (flagcity is 0). The
                    // slider load starts in parallel.
                    Ocationalimageload();
                    mDatabase.child("City").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dia.dismiss();
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                String cityname = dataSnapshot1.getValue().toString();
                                city.add(cityname);
                            }

                            // dd is kept in a field because Ok reads the chosen item from dd.list.
                            dd = new CityListDialog(context, city);
                            try {
                                dd.setCancelable(false);
                                if (cityofuser.equals("")) {
                                    if (flagcity == 0) {
                                        dd.show();
                                    }
                                }
                                // flagcity is raised after the first pass, so only that pass can
                                // open the list.
                                flagcity++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A pick is not applied yet. The position is stored and City shows the
                            // confirmation, and Ok then applies the city at that position.
                            dd.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    positionmain = position;
                                    City();

                                }

                            });

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                }
            }
            // For signed-in users this posts to the server. Its callback sets the city and reloads
            // the rows; until it returns, no row loader has been started on the signed-in path.
            if (mAuth.getCurrentUser() != null) {
                fromphpdatabase();
            }

        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Replaces the slider's bundled images with the remote URLs in imagesforview and restarts
     * auto-advance. The Handler binds to the calling thread, which is the main thread for the
     * database callback, because TimerTask runs on a background thread and the page change must be
     * posted back. The first advance comes 30 s after scheduling, then one every 10 s.
     */
    private void init() {

        mPager.setAdapter(new SlidingImage_Adapter(imagesforview, context));
        mPager.setPageTransformer(true, new ZoomOutSlideTransformer());
        indicator.setViewPager(mPager);
        NUM_PAGES = imagesforview.size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wrap-around: with NUM_PAGES 3 the slider shows pages 0, 1 and 2, and when
                // currentPage reaches 3 it is set back to 0 before the page is shown.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // Cancelling the previous timer first means only one timer drives the pager.
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 30000, 10000);
    }

    /**
     * Asks for confirmation, then dials a fixed number. From API 23 (Android 6), CALL_PHONE must
     * be granted at run time. Without it, this method only sends the permission request, and
     * onRequestPermissionsResult places the call once it is granted. On older versions the
     * install-time permission is enough. A SecurityException is shown as a toast.
     */
    public void makecall() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("Make Call  5550100000 ?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("call", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_SEND_PERMISSION);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + "5550100000"));
                        startActivity(callIntent);                            }
                } catch (SecurityException e) {
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();

                }
                alert11.dismiss();
            }
        });

        builder1.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alert11.dismiss();
            }
        });
        alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Handles only the call request code. A grant in the first result places the call that
     * makecall deferred. An empty result array, which occurs when the request is interrupted,
     * counts as a denial and only shows a toast.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_SEND_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + "5550100000"));
                        context.startActivity(callIntent);
                    } catch (SecurityException e) {
                        e.printStackTrace();

                    }
                } else {
                    Toast.makeText(this, "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    /**
     * Starts the slider with the three bundled drawables so that something is visible before
     * Ocationalimageload's remote images arrive and init replaces the adapter. It needs mPager and
     * indicator from findviewbyidme. Timing and wrap-around are the same as in init. Any exception
     * is printed, and the slider is then left without auto-advance.
     */
    private void init11() {
        try {


            for (int i = 0; i < IMAGES.length; i++)
                ImagesArray.add(IMAGES[i]);
            mPager.setAdapter(new viewpager(ImagesArray, context));
            mPager.setPageTransformer(true, new AccordionTransformer());
            indicator.setViewPager(mPager);


            NUM_PAGES = IMAGES.length;

            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };
            if (swipeTimer != null) swipeTimer.cancel();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 30000, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the auto-managed Google client when it cannot connect; the failure is only logged.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("fail", "onConnectionFailed:" + connectionResult);

    }

    /**
     * Pairs with onStop, so the auth listener is attached only while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    /**
     * Stops the slider timer so it posts no further page changes, and detaches the two lasting
     * listeners: the Types child listener from setupAdapter and the banner value listener from
     * getcityicon. The single-value reads elsewhere end by themselves after one callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipeTimer != null) swipeTimer.cancel();
        mDatabase.child("Types").removeEventListener(typesListener);
        if (bannerListener != null) {
            mDatabase.child("CakeDescription/CityBanner").removeEventListener(bannerListener);
        }
    }


    /**
     * Wires the header, drawer and toolbar controls. It must run after findviewbyidme, which finds
     * kbv, hamburger, drawer_editable, location_ll, openven, openwed and openfinal.
     */
    public void ClickL() {
        mPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AfterLogin.this, CakeActivity.class);
                startActivity(i);
            }
        });
        kbv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AfterLogin.this, CakeActivity.class);
                i.putExtra("name", "Special Occasion");
                i.putExtra("code", 1);
                startActivity(i);
            }
        });
        hamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null) {
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            }
        });
        // Opens a name-edit dialog that reuses the ordercancel layout with its title and hints
        // replaced. Submit posts the uid and the typed name. Only a JSON reply with success 1
        // updates the drawer name and closes the dialog; other values leave it open. Both
        // callbacks also dismiss dia, which does nothing when it is not showing.
        drawer_editable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog;
                EditText et_region;
                TextInputLayout til;
                Button btn_submit;
                TextView tv_title;
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.ordercancel);
                dialog.setCanceledOnTouchOutside(false);
                et_region = dialog.findViewById(R.id.edit101);
                btn_submit = dialog.findViewById(R.id.buttondetail);
                tv_title = dialog.findViewById(R.id.title);
                tv_title.setText(getResources().getString(R.string.updatename));
                et_region.setHint("Enter your name");
                til = dialog.findViewById(R.id.input_layout_fname);
                til.setHint("Enter your name");
                dialog.show();
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "https://www.orderservice.example/ApplicationService/updatename.php";
                        AsyncHttpClient client = new AsyncHttpClient();
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("uid", uid);
                        requestParams.put("name", et_region.getText().toString());
                        client.post(url, requestParams, new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String
                                    responseString, Throwable throwable) {
                                dia.dismiss();
                                Toast.makeText(AfterLogin.this, "Sorry" + responseString, Toast.LENGTH_SHORT).show();

                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String
                                    responseString) {
                                dia.dismiss();
                                try {
                                    reply = new JSONObject(responseString);
                                    int success = reply.getInt("success");
                                    if (success == 1) {
                                        Toast.makeText(AfterLogin.this, "name is updated", Toast.LENGTH_SHORT).show();
                                        drawer_username.setText(et_region.getText().toString());
                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    hideProgressDialog();
                                    Toast.makeText(AfterLogin.this, "" + e, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();

                                }
                            }
                        });

                    }
                });
            }
        });
        // Changing the location needs a connection and a loaded City list. Guests keep the choice
        // on the device, while signed-in users send it to the server.
        location_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    if (city.size() > 0) {
                        if (User == null) {
                            locationupdatelocally();

                        } else {
                            locationupdate();

                        }
                    } else {
                        Toast.makeText(AfterLogin.this, "Due to Slow net no city is loaded", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(AfterLogin.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the app's store page only when some installed app can handle the view intent;
        // otherwise it shows a toast.
        openven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                if (getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) {

                    startActivity(rateAppIntent);
                } else {
                    Toast.makeText(context, "Play store Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Passes the festive field, which nothing in this class changes from empty, and an empty
        // name to CakeActivity.
        openwed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    i = new Intent(AfterLogin.this, CakeActivity.class);
                    i.putExtra("festive", festive);
                    i.putExtra("name", "");

                    startActivity(i);                } else {
                    Toast.makeText(AfterLogin.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        openfinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    i = new Intent(AfterLogin.this, CartActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(AfterLogin.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Looks up the views that later setup uses. The first four come from the navigation header v,
     * so v must be assigned before this is called. It also gives the cake row its horizontal
     * layout manager.
     */
    void findviewbyidme() {
        drawer_username = v.findViewById(R.id.txt_name);
        drawer_loc = v.findViewById(R.id.txt_location);
        drawer_editable = v.findViewById(R.id.editname);
        location_ll = v.findViewById(R.id.location);
        hamburger = findViewById(R.id.hangburger);
        indicator = findViewById(R.id.indicator);
        tool_title = findViewById(R.id.title);
        l_menu = findViewById(R.id.snackbar_main);
        openven = findViewById(R.id.openvendor);
        openwed = findViewById(R.id.openmywedding);
        openfinal = findViewById(R.id.openfinallist);
        tv_noofcart = findViewById(R.id.noofcart);
        kbv = findViewById(R.id.img);

        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);

    }

    /**
     * Guest city change. It shows a new city list dialog, and on a pick it sets cityofuser,
     * reloads the four rows, stores the name with commit (synchronous, unlike Ok's apply) and
     * updates the drawer and toolbar. The picked text is looked up in city again with indexOf,
     * which finds the first match.
     */
    @SuppressLint("SetTextI18n")
    public void locationupdatelocally() {
        final CityListDialog dd = new CityListDialog(context, city);
        dd.show();
        dd.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value_item = dd.list.getItemAtPosition(position).toString();
                final int index = city.indexOf(value_item);
                cityofuser = city.get(index);
                if (videos.size() > 0) {
                    videos.clear();
                }
                if (videosheart.size() > 0) {
                    videosheart.clear();
                }
                if (videoscombo.size() > 0) {
                    videoscombo.clear();
                }
                if (videosocc.size() > 0) {
                    videosocc.clear();
                }
                SettingHorizontalSpeical();
                SettingHorizontal();
                SettingHorizontalHeartcake();
                SettingHorizontalCombo();
                editor.putString(city_sp, city.get(index));
                editor.commit();
                drawer_loc.setText(city.get(index));
                tool_title.setText(String.format(getResources().getString(R.string.ocb), city.get(index)));
                dd.dismiss();


            }

        });

    }

    /**
     * Signed-in city change. A pick shows the splash dialog as a busy screen and posts the uid and
     * city to the location endpoint. The list closes right after the request is sent, without
     * waiting for the reply. Only a reply with success 1 switches cityofuser, reloads the rows and
     * shows the server's message; a failure or any other value keeps the old city.
     */
    @SuppressLint("SetTextI18n")
    public void locationupdate() {
        final CityListDialog dd = new CityListDialog(context, city);
        dd.show();
        dd.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value_item = dd.list.getItemAtPosition(position).toString();
                final int index = city.indexOf(value_item);
                dia.show();
                String url = "https://www.orderservice.example/ApplicationService/updatelocation.php";
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams requestParams = new RequestParams();
                requestParams.put("uid", uid);
                requestParams.put("city", city.get(index));
                client.post(url, requestParams, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String
                            responseString, Throwable throwable) {
                        dia.dismiss();
                        Toast.makeText(AfterLogin.this, "Sorry" + responseString, Toast.LENGTH_SHORT).show();


                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String
                            responseString) {
                        dia.dismiss();
                        try {
                            reply = new JSONObject(responseString);
                            int success = reply.getInt("success");
                            String msg = reply.getString("message");
                            if (success == 1) {
                                cityofuser = city.get(index);
                                if (videos.size() > 0) {
                                    videos.clear();
                                }
                                if (videosheart.size() > 0) {
                                    videosheart.clear();
                                }
                                if (videoscombo.size() > 0) {
                                    videoscombo.clear();
                                }
                                if (videosocc.size() > 0) {
                                    videosocc.clear();
                                }
                                SettingHorizontalSpeical();
                                SettingHorizontal();
                                SettingHorizontalHeartcake();
                                SettingHorizontalCombo();
                                drawer_loc.setText(city.get(index));
                                tool_title.setText(String.format(getResources().getString(R.string.ocb), city.get(index)));
                                Toast.makeText(AfterLogin.this, "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            hideProgressDialog();
                            Toast.makeText(AfterLogin.this, "" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                });
                dd.dismiss();

            }
        });


    }

    /**
     * Loads the main cake row from the first eight Cake children in key order, skipping any that
     * CakeActivity.complete rejects. The price is the child named after cityofuser when that child
     * exists, otherwise the price child. For example, with cityofuser Delhi and a node holding
     * Delhi 450 and price 500, the row shows 450. The last constructor argument is 0 here and 1
     * for combos.
     */
    public void SettingHorizontal() {
        progressBar.setVisibility(View.VISIBLE);
        mDatabase.child("Cake").orderByKey().limitToFirst(8).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only originalname_cake is cleared here; callers clear videos before calling, so
                // both lists start empty together and each kept child appends to both.
                originalname_cake.clear();
                progressBar.setVisibility(View.GONE);
                Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                progressBar.setVisibility(View.GONE);
                while (iterator.hasNext()) {
                    DataSnapshot ds = iterator.next();
                    if (!CakeActivity.complete(ds))
                        continue;
                    if (ds.child("Original name").exists()) {
                        originalname_cake.add(ds.child("Original name").getValue().toString());
                    } else {
                        originalname_cake.add("");
                    }
                    if (cityofuser.equals("")) {
                        videos.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));

                    } else {
                        if (ds.child(cityofuser).exists()) {
                            videos.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(cityofuser).getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));
                        } else {
                            videos.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));
                        }
                    }
                }
                // A new adapter is set on each load instead of notifying the old one. The adapter
                // holds no copy and reads videos directly.
                horizontalAdapter = new HorizontalAdapter();
                horizontal_recycler_view.setAdapter(horizontalAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Posts the signed-in uid and the Firebase messaging token to the user-data endpoint. On a
     * network failure the rows are reloaded with whatever cityofuser already holds. On a reply
     * with success 1 it applies the server's city and shows the returned name; other success
     * values change nothing.
     */
    public void fromphpdatabase() {
        String tokenid = FirebaseInstanceId.getInstance().getToken();
        String url = "https://www.orderservice.example/ApplicationService/Fetchuserdata.php";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", uid);
        requestParams.put("tokenid", tokenid);
        client.post(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                if (videos.size() > 0) {
                    videos.clear();
                }
                if (videosheart.size() > 0) {
                    videosheart.clear();
                }
                if (videoscombo.size() > 0) {
                    videoscombo.clear();
                }
                if (videosocc.size() > 0) {
                    videosocc.clear();
                }
                SettingHorizontalSpeical();
                SettingHorizontal();
                SettingHorizontalHeartcake();
                SettingHorizontalCombo();
                hideProgressDialog();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, Header[] headers, String
                    responseString) {
                try {
                    reply = new JSONObject(responseString);
                    int success = reply.getInt("success");
                    if (success == 1) {
                        String cityname = reply.getString("city");
                        cityofuser = cityname;
                        if (videos.size() > 0) {
                            videos.clear();
                        }
                        if (videosheart.size() > 0) {
                            videosheart.clear();
                        }
                        if (videoscombo.size() > 0) {
                            videoscombo.clear();
                        }
                        if (videosocc.size() > 0) {
                            videosocc.clear();
                        }
                        SettingHorizontalSpeical();
                        SettingHorizontal();
                        SettingHorizontalHeartcake();
                        SettingHorizontalCombo();
                        tool_title.setText(String.format(getResources().getString(R.string.ocb), cityname));
                        drawer_loc.setText(cityname);
                        // A non-empty server city is applied as is, and the City names are only
                        // fetched for later location changes.
                        if (!cityname.equals("")) {
                            mDatabase.child("City").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                        String cityname = dataSnapshot1.getValue().toString();
                                        city.add(cityname);
                                    }
                                    dia.dismiss();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        } else {
                            // With no city on the server, a list that cannot be cancelled forces a
                            // choice, and the choice is sent back with Updatecity.
                            mDatabase.child("City").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    dia.dismiss();
                                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                        String cityname = dataSnapshot1.getValue().toString();
                                        city.add(cityname);
                                    }
                                    // The picker shows a snapshot of city taken at this point, and
                                    // a pick reads its name from that array, not from city.
                                    final CharSequence[] cities = city.toArray(new String[city.size()]);
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                    dialogBuilder.setCancelable(false);
                                    dialogBuilder.setTitle("City");
                                    dialogBuilder.setItems(cities, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int item) {
                                                    String selectedText = cities[item].toString();
                                                    cityofuser = selectedText;
                                                    // Updatecity sends cityofuser, so the field must be
                                                    // set before it is called.
                                                    Updatecity();
                                                    videos.clear();
                                                    videosheart.clear();
                                                    videoscombo.clear();
                                                    videosocc.clear();
                                                    SettingHorizontalSpeical();
                                                    SettingHorizontal();
                                                    SettingHorizontalHeartcake();
                                                    SettingHorizontalCombo();
                                                    drawer_loc.setText(selectedText);
                                                    tool_title.setText(String.format(getResources().getString(R.string.ocb), selectedText));

                                                    alertDialogObject.dismiss();


                                                }
                                            }
                                    );

                                    alertDialogObject = dialogBuilder.create();
                                    alertDialogObject.show();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        }


                        // The name is read after the city handling. A reply without a name throws
                        // JSONException, which is shown as a toast after the city has already been
                        // applied.
                        String name = reply.getString("name");
                        drawer_username.setText(name);
                        hideProgressDialog();
                    }
                } catch (JSONException e) {
                    hideProgressDialog();
                    Toast.makeText(AfterLogin.this, "" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }
            }
        });

    }

    /**
     * Reads the whole favourite node once and shows the number of entries under this user's uid on
     * the cart badge; when there are none, it closes the splash early. It needs uid, which
     * onCreate sets for signed-in users. Ocationalimageload starts at the same time and does not
     * wait for this read.
     */
    public void fromdatabase() {
        mDatabase.child("favourite").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child(uid).exists()) {
                    tv_noofcart.setText(String.valueOf(dataSnapshot.child(uid).getChildrenCount()));
                } else {
                    dia.dismiss();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        Ocationalimageload();
    }

    /**
     * Back closes an open drawer first, and leaves the screen only when the drawer is already
     * closed. If no drawer layout is found, back does nothing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Dispatches the drawer menu items. Every branch ends by closing the drawer, and returning
     * true marks the item as selected.
     */
    @SuppressLint("RestrictedApi")
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Dialog dialog;
        EditText et_region;
        final TextInputLayout til;

        Button btn_submit;
        final TextView tv_txt;
        TextView tv_title;
        if (id == R.id.nav_share) {

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "hii..order cake from bakeshop  https://play.google.com/store/apps/details?id=com.solvemex.lenovoocb.ocbapp&hl=en");
            startActivity(Intent.createChooser(i, "Share App"));

        } else if (id == R.id.nav_policy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://orderservice.example/privacy-policy-cookie-restriction-mode/?___store=default"));
            startActivity(browserIntent);

        } else if (id == R.id.nav_trackorder) {
            trackorder();
        } else if (id == R.id.nav_oca) {
            Intent i = new Intent(this, Ocasionalcakes.class);
            startActivity(i);

        } else if (id == R.id.nav_pin) {
            // The pin-code check needs a chosen city, because codes are looked up under PinCode
            // and then the city name. Input is numeric and at most six characters long.
            if (cityofuser.equals("")) {
                Toast.makeText(this, "you have not selected any city!", Toast.LENGTH_SHORT).show();

            } else {
                dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.ordercancel);
                dialog.setCanceledOnTouchOutside(false);
                et_region = dialog.findViewById(R.id.edit101);
                btn_submit = dialog.findViewById(R.id.buttondetail);
                tv_title = dialog.findViewById(R.id.title);
                tv_txt = dialog.findViewById(R.id.availability);
                tv_title.setText(getResources().getString(R.string.Availability));
                et_region.setHint("Enter pin code");
                et_region.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_region.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                til = dialog.findViewById(R.id.input_layout_fname);
                til.setHint("enter pin code");
                dialog.show();
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same button submits first and is then relabelled with R.string.ok. A
                        // later click whose label reads exactly OK closes the dialog.
                        Button b = (Button) v;
                        if (b.getText().toString().equals("OK")) {
                            dialog.dismiss();
                        } else {
                            str_pincheck = et_region.getText().toString();
                            if (str_pincheck.equals("")) {
                                Toast.makeText(AfterLogin.this, "Enter pincode!", Toast.LENGTH_SHORT).show();
                            } else {
                                showProgressDialog();
                                // Compares the typed code with each value under the city's node
                                // and stops at the first equal one. For example, typing 411001
                                // with children 411002 and 411001 sets availablecheck to 1 and
                                // shows the positive text. When the city node is missing, the
                                // dialog closes with a toast.
                                mDatabase.child("PinCode").addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.child(cityofuser).exists()) {
                                            hideProgressDialog();

                                            for (DataSnapshot ds : dataSnapshot.child(cityofuser).getChildren()) {
                                                if (str_pincheck.equals(ds.getValue().toString())) {
                                                    availablecheck = 1;

                                                    break;
                                                }
                                            }
                                            if (availablecheck == 1) {
                                                til.setVisibility(View.GONE);
                                                tv_txt.setVisibility(View.VISIBLE);
                                                tv_txt.setText(String.format(getResources().getString(R.string.pincodepos), str_pincheck));
                                                btn_submit.setText(getResources().getString(R.string.ok));
                                                availablecheck = 0;


                                            } else {
                                                til.setVisibility(View.GONE);
                                                tv_txt.setVisibility(View.VISIBLE);
                                                tv_txt.setText(String.format(getResources().getString(R.string.pincodeneg), str_pincheck));
                                                btn_submit.setText(getResources().getString(R.string.ok));

                                            }


                                        } else {
                                            hideProgressDialog();
                                            dialog.dismiss();
                                            Toast.makeText(AfterLogin.this, "No Record found!", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });


                            }
                        }
                    }
                });

            }
        } else if (id == R.id.nav_rateus) {
            // Same store-page check as the header's rate entry: the intent is started only if some
            // app can handle it.
            final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) {

                startActivity(rateAppIntent);
            } else {
                Toast.makeText(context, "Play store error", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_term) {
            final Dialog d = new Dialog(context);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.termsandcon);
            Button b = d.findViewById(R.id.dia_dismissok);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
            d.show();

        } else if (id == R.id.nav_help) {
            // The call row and its icon both go through makecall, so they share its confirmation
            // and permission flow.
            final Dialog d = new Dialog(context);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.helpandsuppory);
            LinearLayout l = d.findViewById(R.id.call);
            ImageView img = d.findViewById(R.id.callimg);
            Button b = d.findViewById(R.id.dia_dismissok);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makecall();
                }
            });
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makecall();
                }
            });
            d.show();
        } else if (id == R.id.nav_locatiom) {
            // Same conditions as the header's location control: a connection and a loaded City
            // list, then the local or the server-backed change depending on sign-in.
            if (cd.isConnectingToInternet()) {
                if (city.size() > 0) {
                    if (User == null) {
                        locationupdatelocally();

                    } else {
                        locationupdate();

                    }
                } else {
                    Toast.makeText(this, "Due to Slow net no City is loaded", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_cart) {
            if (cd.isConnectingToInternet()) {
                Intent i = new Intent(AfterLogin.this, CartActivity.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_myorder) {
            if (cd.isConnectingToInternet()) {
                Intent i = new Intent(AfterLogin.this, Order_history.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_cakecat) {
            if (cd.isConnectingToInternet()) {
                Intent i = new Intent(AfterLogin.this, CakeCategory.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            }

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * Signs out of Firebase first, then out of the Google account through the managed client; only
     * the Google result hides the sign-out button. Nothing happens when no Firebase user is signed
     * in. User, uid and the shown name are not changed here.
     */
    private void signOut() {
        if (mAuth.getCurrentUser() != null) {
            // Firebase sign out
            mAuth.signOut();

            // Google sign out
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            Toast.makeText(getApplicationContext(), "Successfully logout", Toast.LENGTH_SHORT).show();
                            img_signout.setVisibility(View.GONE);
                        }
                    });

        }

    }

    /**
     * Reads Ocationimage once. The img9 child, or an empty string when it is absent, goes to the
     * Ken Burns view. Every child value, img9 included, becomes a slider page, and init then swaps
     * the slider from the bundled images to these URLs.
     */
    public void Ocationalimageload() {

        mDatabase.child("Ocationimage").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("img9").exists()) {
                    str_url = dataSnapshot.child("img9").getValue().toString();
                } else {
                    str_url = "";
                }
                Picasso.with(context).load(str_url).into(kbv);
                // Clearing first means repeated calls do not stack pages from earlier reads.
                if (imagesforview.size() > 0) {
                    imagesforview.clear();
                }
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    imagesforview.add(dataSnapshot1.getValue().toString());
                }
                init();


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Adapter for the main cake row. It keeps no list of its own and reads videos and
     * originalname_cake from the activity on every call, so its item count is the size of videos
     * at that moment.
     */
    class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hoizontalrecyclerview, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final recyclerviewdataforlatestvideo item = videos.get(position);
            holder.tv_title.setText(videos.get(position).getTitle());
            holder.tv_price.setText(videos.get(position).getPrice());
            // The original name is shown only when both lists have the same length, so a label
            // never comes from another item's index. Otherwise the text view keeps whatever the
            // recycled view last held.
            if (originalname_cake.size() > 0 && originalname_cake.size() == videos.size()) {
                holder.tv_originalname.setText(originalname_cake.get(position));
            }
            try {
                // Skips image loading once the activity is finishing. Images are resized to 130 by
                // 160 pixels.
                if (!isFinishing()) {
                    Picasso.with(context)
                            .load(videos.get(position).img).resize(130, 160)
                            .into(holder.imgImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Resets CakeActivity's static weighttype and code to 0 and stores the original name
            // in Buynow's static field; the rest travels as extras. The same price goes into both
            // price and 1/2kgprice. getAdapterPosition gives the holder's position at click time,
            // while item was captured at bind time.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CakeActivity.weighttype = 0;
                    CakeActivity.code = 0;
                    Buynow.originalname = originalname_cake.get(holder.getAdapterPosition());
                    Intent intent = new Intent(context, CakeDetail.class);
                    intent.putExtra("city", cityofuser);
                    intent.putExtra("name", item.title);
                    intent.putExtra("price", item.price);
                    intent.putExtra("image", item.img);
                    intent.putExtra("weight", "");
                    intent.putExtra("1/2kgprice", item.price);
                    intent.putExtra("cakecode", item.cakecode);
                    intent.putExtra("flagvalue", item.flag);
                    intent.putExtra("off", item.discountoff);
                    intent.putExtra("keyname", item.key);
                    context.startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return videos.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            CardView cardView;
            TextView tv_price;
            TextView tv_originalname;
            ImageView imgImageView;

            MyViewHolder(View view) {
                super(view);
                tv_title = view.findViewById(R.id.text1);
                cardView = itemView.findViewById(R.id.cardview);
                tv_price = itemView.findViewById(R.id.price);
                tv_originalname = itemView.findViewById(R.id.text_moviename);
                imgImageView = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Heart-cake row adapter, working like the cake adapter but over videosheart and
     * originalname_heart. It adds the extra codeheart 1 on click, and its image load has no resize
     * and no finishing check.
     */
    class HorizontalAdapterHeart extends RecyclerView.Adapter<HorizontalAdapterHeart.MyViewHolder_heart> {

        @Override
        public MyViewHolder_heart onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hoizontalrecyclerview, parent, false);
            return new MyViewHolder_heart(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder_heart holder, int position) {
            final recyclerviewdataforlatestvideo item = videosheart.get(position);
            holder.tv_title.setText(videosheart.get(position).getTitle());
            holder.tv_price.setText(videosheart.get(position).getPrice());
            if (originalname_heart.size() > 0 && originalname_heart.size() == videosheart.size()) {
                holder.tv_originalname.setText(originalname_heart.get(position));
            }
            try {
                Picasso.with(context)
                        .load(videosheart.get(position).img)
                        .into(holder.imgImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CakeActivity.weighttype = 0;
                    CakeActivity.code = 0;
                    Buynow.originalname = originalname_heart.get(holder.getAdapterPosition());
                    Intent intent = new Intent(context, CakeDetail.class);
                    intent.putExtra("city", cityofuser);
                    intent.putExtra("name", item.title);
                    intent.putExtra("price", item.price);
                    intent.putExtra("image", item.img);
                    intent.putExtra("weight", "");
                    intent.putExtra("codeheart", 1);
                    intent.putExtra("1/2kgprice", item.price);
                    intent.putExtra("cakecode", item.cakecode);
                    intent.putExtra("flagvalue", item.flag);
                    intent.putExtra("off", item.discountoff);
                    intent.putExtra("keyname", item.key);
                    context.startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return videosheart.size();
        }


        class MyViewHolder_heart extends RecyclerView.ViewHolder {
            TextView tv_title;
            CardView cardView;
            TextView tv_price;
            TextView tv_originalname;
            ImageView imgImageView;

            MyViewHolder_heart(View view) {
                super(view);
                tv_title = view.findViewById(R.id.text1);
                cardView = itemView.findViewById(R.id.cardview);
                tv_price = itemView.findViewById(R.id.price);
                tv_originalname = itemView.findViewById(R.id.text_moviename);
                imgImageView = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Combo row adapter over videoscombo and originalname_combo. A click resets only
     * CakeActivity.code, leaving CakeActivity.weighttype at whatever value it already had. Items
     * here carry flag 1.
     */
    class HorizontalAdapterCombo extends RecyclerView.Adapter<HorizontalAdapterCombo.MyViewHolder_combo> {

        @Override
        public MyViewHolder_combo onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hoizontalrecyclerview, parent, false);
            return new MyViewHolder_combo(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder_combo holder, int position) {
            final recyclerviewdataforlatestvideo item = videoscombo.get(position);
            holder.tv_title.setText(videoscombo.get(position).getTitle());
            holder.tv_price.setText(videoscombo.get(position).getPrice());
            if (originalname_combo.size() > 0 && originalname_combo.size() == videoscombo.size()) {
                holder.tv_originalname.setText(originalname_combo.get(position));
            }
            try {
                Picasso.with(context)
                        .load(videoscombo.get(position).img)
                        .into(holder.imgImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CakeActivity.code = 0;
                    Buynow.originalname = originalname_combo.get(holder.getAdapterPosition());
                    Intent intent = new Intent(context, CakeDetail.class);
                    intent.putExtra("city", cityofuser);
                    intent.putExtra("name", item.title);
                    intent.putExtra("price", item.price);
                    intent.putExtra("image", item.img);
                    intent.putExtra("weight", "");
                    intent.putExtra("1/2kgprice", item.price);
                    intent.putExtra("cakecode", item.cakecode);
                    intent.putExtra("flagvalue", item.flag);
                    intent.putExtra("off", item.discountoff);
                    intent.putExtra("keyname", item.key);
                    context.startActivity(intent);
                }
            });


        }


        @Override
        public int getItemCount() {
            return videoscombo.size();
        }


        class MyViewHolder_combo extends RecyclerView.ViewHolder {
            TextView tv_title;
            CardView cardView;
            TextView tv_price;
            TextView tv_originalname;
            ImageView imgImageView;

            MyViewHolder_combo(View view) {
                super(view);
                tv_title = view.findViewById(R.id.text1);
                cardView = itemView.findViewById(R.id.cardview);
                tv_price = itemView.findViewById(R.id.price);
                tv_originalname = itemView.findViewById(R.id.text_moviename);
                imgImageView = itemView.findViewById(R.id.image);
            }
        }
    }

    // RecyclerViewAdapter

    private class SampleAdapter extends RecyclerView.Adapter<SampleHolder> {


        @Override
        public SampleHolder onCreateViewHolder(ViewGroup parent, int pos) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item1, parent, false);
            return new SampleHolder(view);
        }

        /**
         * Rows come from mSampleList, which getcityicon builds. Each row map holds the icon,
         * colour and name under KEY_ICON, KEY_COLOR and KEY_NAME, and its position also indexes
         * citynamelist.
         */
        @Override
        public void onBindViewHolder(SampleHolder holder, final int pos) {
            Map<String, String> data = mSampleList.get(pos);
            holder.bindData(data, pos);
        }

        @Override
        public int getItemCount() {
            return mSampleList.size();
        }

    }

    /**
     * One city banner tile. bindData sets its background colour, name and icon, and attaches the
     * click that switches to that city.
     */
    private class SampleHolder extends RecyclerView.ViewHolder {

        private Map<String, String> mData;
        private View mRootView;
        private ImageView mImageViewIcon;
        private TextView tv_Cityname;
        private LinearLayout ll_card;

        SampleHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mImageViewIcon = itemView.findViewById(R.id.image_view_icon);
            tv_Cityname = itemView.findViewById(R.id.cityname);
            ll_card = itemView.findViewById(R.id.ll_card);
        }

        @SuppressLint("SetTextI18n")
        void bindData(Map<String, String> data, final int pos) {
            mData = data;
            try {
                // Color.parseColor throws on a string it cannot read; the catch below then skips
                // the name, the icon and the click listener for that tile.
                mRootView.setBackgroundColor(Color.parseColor(mData.get(KEY_COLOR)));
                tv_Cityname.setText(mData.get(KEY_NAME));
                Picasso.with(context).load(mData.get(KEY_ICON)).into(mImageViewIcon);
                ll_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tile click changes the city under the same conditions as the drawer's
                        // location item. The name comes from citynamelist at the bound position,
                        // not from city.
                        if (cd.isConnectingToInternet()) {
                            if (city.size() > 0) {

                                // Guest: the city is applied at once and stored on the device with
                                // commit.
                                if (User == null) {

                                    cityofuser = citynamelist.get(pos);

                                    if (videos.size() > 0) {
                                        videos.clear();
                                    }
                                    if (videosheart.size() > 0) {
                                        videosheart.clear();
                                    }
                                    if (videoscombo.size() > 0) {
                                        videoscombo.clear();
                                    }
                                    if (videosocc.size() > 0) {
                                        videosocc.clear();
                                    }
                                    SettingHorizontalSpeical();
                                    SettingHorizontal();
                                    SettingHorizontalHeartcake();
                                    SettingHorizontalCombo();
                                    editor.putString(city_sp, citynamelist.get(pos));
                                    editor.commit();
                                    drawer_loc.setText(citynamelist.get(pos));
                                    tool_title.setText(String.format(getResources().getString(R.string.ocb), citynamelist.get(pos)));


                                } else {
                                    // Signed in: the choice is posted to the location endpoint. On
                                    // a network failure the city is still applied locally and the
                                    // same confirmation toast is shown. On a response, it is
                                    // applied only when success is 1.
                                    showProgressDialog();

                                    String url = "https://www.orderservice.example/ApplicationService/updatelocation.php";
                                    AsyncHttpClient client = new AsyncHttpClient();
                                    RequestParams requestParams = new RequestParams();
                                    requestParams.put("uid", uid);
                                    requestParams.put("city", citynamelist.get(pos));
                                    client.post(url, requestParams, new TextHttpResponseHandler() {
                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, String
                                                responseString, Throwable throwable) {
                                            hideProgressDialog();

                                            Toast.makeText(AfterLogin.this, "Sorry" + responseString, Toast.LENGTH_SHORT).show();
                                            cityofuser = citynamelist.get(pos);
                                            if (videos.size() > 0) {
                                                videos.clear();
                                            }
                                            if (videosheart.size() > 0) {
                                                videosheart.clear();
                                            }
                                            if (videoscombo.size() > 0) {
                                                videoscombo.clear();
                                            }
                                            if (videosocc.size() > 0) {
                                                videosocc.clear();
                                            }
                                            SettingHorizontalSpeical();
                                            SettingHorizontal();
                                            SettingHorizontalHeartcake();
                                            SettingHorizontalCombo();
                                            drawer_loc.setText(citynamelist.get(pos));
                                            tool_title.setText(String.format(getResources().getString(R.string.ocb), citynamelist.get(pos)));
                                            Toast.makeText(AfterLogin.this, "City is updated", Toast.LENGTH_SHORT).show();
                                        }

                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, String
                                                responseString) {
                                            hideProgressDialog();
                                            try {
                                                reply = new JSONObject(responseString);
                                                int success = reply.getInt("success");
                                                String msg = reply.getString("message");
                                                if (success == 1) {
                                                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();
                                                    cityofuser = citynamelist.get(pos);
                                                    if (videos.size() > 0) {
                                                        videos.clear();
                                                    }
                                                    if (videosheart.size() > 0) {
                                                        videosheart.clear();
                                                    }
                                                    if (videoscombo.size() > 0) {
                                                        videoscombo.clear();
                                                    }
                                                    if (videosocc.size() > 0) {
                                                        videosocc.clear();
                                                    }
                                                    SettingHorizontalSpeical();
                                                    SettingHorizontal();
                                                    SettingHorizontalHeartcake();
                                                    SettingHorizontalCombo();
                                                    drawer_loc.setText(citynamelist.get(pos));
                                                    tool_title.setText(String.format(getResources().getString(R.string.ocb), citynamelist.get(pos)));
                                                    Toast.makeText(AfterLogin.this, "City is updated", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                hideProgressDialog();
                                                Toast.makeText(AfterLogin.this, "" + e, Toast.LENGTH_SHORT).show();
                                                e.printStackTrace();

                                            }
                                        }
                                    });

                                }
                            } else {
                                Toast.makeText(AfterLogin.this, "Due to Slow net no city is loaded", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(AfterLogin.this, "No Internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills the category row from Types with a lasting child listener. onChildAdded fires once for
     * each existing child and again for each later addition, and each call appends to
     * recyclerviewdatas1 and builds a new adapter. Changes and removals are ignored. Each child
     * needs name, id, pic and weighttype, or getValue().toString() throws. The toolbar becomes
     * visible when the first category arrives.
     */
    public void setupAdapter() {
        if (recyclerviewdatas1.size() > 0) {
            recyclerviewdatas1.clear();
        }
        typesListener = mDatabase.child("Types").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                titlte = dataSnapshot.child("name").getValue().toString();
                code = dataSnapshot.child("id").getValue().toString();
                coverpic = dataSnapshot.child("pic").getValue().toString();
                weighttype = dataSnapshot.child("weighttype").getValue().toString();

                recyclerviewdatas1.add(new recyclerviewdataforvendor(coverpic, titlte, code, weighttype));
                adapter = new recycleradtforvendor(recyclerviewdatas1, context);

                recyclerView_ocation.setAdapter(adapter);
                toolbar.setVisibility(View.VISIBLE);
                // setFilter copies the list into a new ArrayList, so from here on the adapter no
                // longer shares recyclerviewdatas1.
                adapter.setFilter(recyclerviewdatas1);

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {


            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Category adapter. Position 0 gets the header type, but both types inflate the same layout
     * into the same holder, so they look alike. Any other view type throws.
     */
    private class recycleradtforvendor extends RecyclerView.Adapter<ViewHolderforvendor> {
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_HEADER = 2;

        List<recyclerviewdataforvendor> list = Collections.emptyList();
        Intent i;
        Context context;


        recycleradtforvendor(List<recyclerviewdataforvendor> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public ViewHolderforvendor onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // create a new view
            ViewHolderforvendor holderforvendor;
            if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ocationalcake, parent, false);
                holderforvendor = new ViewHolderforvendor(v);
            } else if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ocationalcake, parent, false);
                holderforvendor = new ViewHolderforvendor(v);
            } else {
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types  correctly");
            }
            return holderforvendor;
        }

        @Override
        public void onBindViewHolder(final ViewHolderforvendor holder, int position) {
            holder.title.setText(list.get(position).title);
            Picasso.with(context)
                    .load(list.get(position).venpic)
                    .into(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A click opens the category list with code 1, the category title and its weight type
            // parsed as an int; a weighttype that is not a number throws NumberFormatException.
            holder.cv.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 Intent i = new Intent(context, CakeActivity.class);
                                                 i.putExtra("code", 1);
                                                 i.putExtra("name", list.get(holder.getAdapterPosition()).title);
                                                 i.putExtra("weighttype", Integer.parseInt(list.get(holder.getAdapterPosition()).weighttype));
                                                 context.startActivity(i);

                                             }
                                         }

            );
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);


        }

        private void setFilter(List<recyclerviewdataforvendor> models) {
            list = new ArrayList<>();
            list.addAll(models);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends the current cityofuser for this uid to the location endpoint and shows the server's
     * message when success is 1. It only persists the choice: the caller reloads the rows and
     * labels itself, and nothing is undone on failure.
     */
    public void Updatecity() {
        showProgressDialog();

        String url = "https://www.orderservice.example/ApplicationService/updatelocation.php";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", uid);
        requestParams.put("city", cityofuser);
        client.post(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                hideProgressDialog();

                Toast.makeText(AfterLogin.this, "Sorry" + responseString, Toast.LENGTH_SHORT).show();


            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, Header[] headers, String
                    responseString) {
                hideProgressDialog();
                try {
                    reply = new JSONObject(responseString);
                    int success = reply.getInt("success");
                    String msg = reply.getString("message");
                    if (success == 1) {
                        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    hideProgressDialog();
                    Toast.makeText(AfterLogin.this, "" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }
            }
        });


    }

    /**
     * Shows the update prompt. The buttons dismiss through the alertDialog field, which is
     * assigned before show(). Update opens the app's store page with ACTION_VIEW, and Later only
     * closes the prompt.
     */
    public void open(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                alertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.solvemex.lenovoocb.ocbapp&hl=en"));
                startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * SharedPreferences key under which a guest's city is stored.
     */
    public static final String city_sp = "city";
    /**
     * Keys of each banner row map, written by getcityicon and read by SampleHolder.
     */
    public static final String KEY_ICON = "icon";
    public static final String KEY_COLOR = "color";
    public static final String KEY_NAME = "name";

    /**
     * Weight type of the special-occasion category, set by SettingHorizontalSpeical; it stays
     * empty until that read returns.
     */
    String weighttype11 = "";

    /**
     * Copies the order fields from this activity's intent extras into fields and shows them in a
     * full-screen dialog. A missing extra comes back as null and shows as empty text. The sender
     * number appears twice, in tv_seno and tv_msgmob. More detail opens the order history, and
     * home and back only close the dialog.
     */
    @SuppressLint("DefaultLocale")
    void orderdeatil() {
        cakenamemain = getIntent().getStringExtra("name");
        cakeprice = getIntent().getStringExtra("price");
        cakeweight = getIntent().getStringExtra("weight");
        orderid = getIntent().getStringExtra("orderid");
        remob = getIntent().getStringExtra("reno");
        semob = getIntent().getStringExtra("seno");
        message = getIntent().getStringExtra("msg");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        address = getIntent().getStringExtra("address");
        imagemain = getIntent().getStringExtra("image");


        dia_completedetail = new Dialog(context, android.R.style.Theme_Light);
        dia_completedetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia_completedetail.setContentView(R.layout.content_ordercompletedetail);
        tv_name = dia_completedetail.findViewById(R.id.cakename);
        tv_orderid = dia_completedetail.findViewById(R.id.orderidmain);
        tv_price = dia_completedetail.findViewById(R.id.price);
        tv_weight = dia_completedetail.findViewById(R.id.weight);
        tv_add = dia_completedetail.findViewById(R.id.address);
        tv_seno = dia_completedetail.findViewById(R.id.semobno);
        tv_reno = dia_completedetail.findViewById(R.id.remobno);
        tv_msg = dia_completedetail.findViewById(R.id.msg);
        tv_date = dia_completedetail.findViewById(R.id.date);
        tv_time = dia_completedetail.findViewById(R.id.time);
        tv_msgmob = dia_completedetail.findViewById(R.id.msgmob);
        tv_moredeail = dia_completedetail.findViewById(R.id.moredeatil);
        img_cakepic = dia_completedetail.findViewById(R.id.img);
        img_back = dia_completedetail.findViewById(R.id.backime);
        tv_home = dia_completedetail.findViewById(R.id.home);


        tv_name.setText(cakenamemain);
        tv_orderid.setText(orderid);
        tv_price.setText(cakeprice);
        tv_weight.setText(cakeweight);
        tv_add.setText(address);
        tv_seno.setText(semob);
        tv_reno.setText(remob);
        tv_msg.setText(message);
        tv_date.setText(date);
        tv_time.setText(time);
        tv_msgmob.setText(semob);
        tv_moredeail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AfterLogin.this, Order_history.class);
                startActivity(i);
            }
        });
        Picasso.with(context).load(imagemain).into(img_cakepic);
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_completedetail.dismiss();

            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_completedetail.dismiss();
            }
        });
        dia_completedetail.show();


    }

    /**
     * Uses two dialogs: dialog2 asks for a numeric order id of up to eight digits, and dialog
     * shows the result. Only a signed-in user can submit, and the uid and id go to the
     * order-detail endpoint. A reply with success 1 fills the status dialog, closes the input and
     * shows the result; any other value shows No Order Found and keeps the input open.
     */
    public void trackorder() {
        final Dialog dialog2;
        final Dialog dialog;
        dialog2 = new Dialog(context);
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.orderstatustrack);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout ll_staus, ll_cancot;
        ImageView img_placed, img_approved, img_delivered;
        TextView tv_weight;
        ll_staus = dialog.findViewById(R.id.statusll);
        ll_cancot = dialog.findViewById(R.id.cancelorerll);
        img_placed = dialog.findViewById(R.id.imgplaced);
        img_approved = dialog.findViewById(R.id.imgapproved);
        img_delivered = dialog.findViewById(R.id.imgdelivered);
        tv_weight = dialog.findViewById(R.id.cakeweight);
        // Puts the status dialog's customer-name view into the shared tv_name field, replacing the
        // view that orderdeatil stored there.
        tv_name = dialog.findViewById(R.id.customername);
        TextView tv_orderid = dialog.findViewById(R.id.orderid);
        TextView tv_msg = dialog.findViewById(R.id.msgcake);
        TextView tv_cakename = dialog.findViewById(R.id.mainname);
        ImageView img_minpic = dialog.findViewById(R.id.imagecake);
        TextView tv_datetime = dialog.findViewById(R.id.orderdate);
        TextView tv_sen = dialog.findViewById(R.id.number);
        TextView tv_ano = dialog.findViewById(R.id.renumber);
        TextView tv_midnight = dialog.findViewById(R.id.mid);
        TextView tv_add = dialog.findViewById(R.id.add);
        TextView tv_ordertime = dialog.findViewById(R.id.ordertime);
        TextView tv_price = dialog.findViewById(R.id.price);
        Button btn_submit1 = dialog.findViewById(R.id.buttondetail);
        // The status dialog's button closes both dialogs, so no part of the tracking flow stays
        // open.
        btn_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                dialog.dismiss();
            }
        });

        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dialog2 reuses the ordercancel layout, with its title and hint replaced for the order
        // id.
        dialog2.setContentView(R.layout.ordercancel);
        dialog2.setCanceledOnTouchOutside(false);
        final EditText et_region;
        final TextInputLayout til;
        Button btn_submit;
        TextView tv_title;
        et_region = dialog2.findViewById(R.id.edit101);
        btn_submit = dialog2.findViewById(R.id.buttondetail);
        tv_title = dialog2.findViewById(R.id.title);
        tv_title.setText(getResources().getString(R.string.track));
        et_region.setHint("Enter Your Order id");
        et_region.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_region.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        til = dialog2.findViewById(R.id.input_layout_fname);
        til.setHint("enter order id");
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed id is also stored in the orderid field and shown unchanged in the
                // result.
                orderid = et_region.getText().toString();
                if (mAuth.getCurrentUser() != null) {
                    showProgressDialog();
                    String url = "https://www.orderservice.example/ApplicationService/viewcompleteorderdetail.php";
                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("uid", mAuth.getCurrentUser().getUid());
                    requestParams.put("orderid", orderid);
                    client.post(url, requestParams, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String
                                responseString, Throwable throwable) {


                            Toast.makeText(AfterLogin.this, "Sorry" + responseString, Toast.LENGTH_SHORT).show();
                            hideProgressDialog();

                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String
                                responseString) {
                            try {


                                JSONObject jreg = new JSONObject(responseString);
                                int successreg = jreg.getInt("success");
                                if (successreg == 1) {
                                    tv_orderid.setText(orderid);
                                    String CakeName = jreg.getString("cake_name");
                                    tv_cakename.setText(CakeName);
                                    String weight = jreg.getString("cake_weight");
                                    tv_weight.setText(weight);
                                    String message = jreg.getString("message_on_cake");
                                    tv_msg.setText(message);
                                    String Deliverydate = jreg.getString("delivery_date");
                                    // delivery_date arrives as seconds since the epoch and is
                                    // formatted by getDate. A non-numeric value makes parseLong
                                    // throw, and the catch below shows it as a toast.
                                    Deliverydate = getDate(Long.parseLong(Deliverydate));
                                    tv_datetime.setText(Deliverydate);
                                    String ordertime = jreg.getString("ordertime");
                                    tv_ordertime.setText(ordertime);
                                    String midnight = jreg.getString("midnight");
                                    tv_midnight.setText(midnight);
                                    String prive = jreg.getString("price") + " " + jreg.getString("paymentmode");
                                    tv_price.setText(prive);
                                    // cardordernumber counts the items in the order: the first is
                                    // named and the rest are summarised. For example, 3 gives the
                                    // cake name followed by 2 more item, and 1 gives 0 more item.
                                    if (jreg.getInt("cardordernumber") >= 1) {
                                        tv_cakename.setText(jreg.getString("cake_name") + " " + (jreg.getInt("cardordernumber") - 1) + " more item");
                                    }
                                    // Photo cakes show their uploaded image and shape; other cakes
                                    // show the catalogue image and cake code. Either suffix is
                                    // appended to the name built above.
                                    if (jreg.getInt("photocake") == 1) {
                                        Glide.with(context)
                                                .load(jreg.getString("photocakeimage"))
                                                .into(img_minpic);
                                        tv_cakename.setText(tv_cakename.getText() + " " + jreg.getString("photoshape"));
                                    } else {
                                        Glide.with(context)
                                                .load(jreg.getString("cake_image"))
                                                .into(img_minpic);
                                        tv_cakename.setText(tv_cakename.getText() + " " + jreg.getString("cake_code"));
                                    }
                                    // The status circles fill in order. dispatch is read only when
                                    // callback is 1, and delivered only when dispatch is 1, so a
                                    // later step never shows as filled while an earlier one is
                                    // empty.
                                    int callback = jreg.getInt("callback");
                                    if (callback == 1) {
                                        img_placed.setImageResource(R.drawable.filledcircle);
                                        int dispatch = jreg.getInt("dispatch");
                                        if (dispatch == 1) {
                                            img_approved.setImageResource(R.drawable.filledcircle);
                                            int delivered = jreg.getInt("delivered");
                                            if (delivered == 1) {
                                                img_delivered.setImageResource(R.drawable.filledcircle);

                                            }
                                        }
                                    }
                                    // A cancel request hides the whole status row and shows the
                                    // cancelled block instead.
                                    int cancelrequest = jreg.getInt("cancelrequest");
                                    if (cancelrequest == 1) {
                                        ll_cancot.setVisibility(View.VISIBLE);
                                        ll_staus.setVisibility(View.GONE);
                                    }
                                    tv_sen.setText(jreg.getString("seno"));
                                    tv_ano.setText(jreg.getString("reno"));
                                    tv_add.setText(jreg.getString("orderaddress"));
                                    dialog2.dismiss();
                                    dialog.show();
                                    hideProgressDialog();
                                } else {
                                    hideProgressDialog();
                                    Toast.makeText(AfterLogin.this, "No Order Found!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                hideProgressDialog();

                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "Login To track your order....", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog2.show();
    }

    /**
     * Formats a Unix time in seconds as day-month-year in the device's default time zone. For
     * example, 86400 becomes 86,400,000 ms, which is 02-01-1970 on a UTC device. If formatting
     * fails, it returns xx.
     */
    private String getDate(long timeStamp) {
        String s = "xx";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date netDate = (new Date(timeStamp * 1000));
            s = sdf.format(netDate);
        } catch (Exception ignored) {
        }
        return s;
    }

    /**
     * Loads the heart-cake row from the whole Cake node, with no limit, keeping complete items
     * whose code child reads exactly 1. Original names and row items are appended together, so
     * their indexes match. The per-city price rule is the same as in SettingHorizontal.
     */
    public void SettingHorizontalHeartcake() {
        progressBar.setVisibility(View.VISIBLE);
        mDatabase.child("Cake").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                originalname_heart.clear();
                progressBar.setVisibility(View.GONE);
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    if (!CakeActivity.complete(ds))
                        continue;
                    if (ds.child("code").exists()) {
                        // code is compared as text, so a number 1 stored in the database also
                        // matches once toString turns it into a string.
                        if (ds.child("code").getValue().toString().equals("1")) {
                            if (ds.child("Original name").exists()) {
                                originalname_heart.add(ds.child("Original name").getValue().toString());
                            } else {
                                originalname_heart.add("");
                            }
                            if (cityofuser.equals("")) {
                                videosheart.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));

                            } else {
                                if (ds.child(cityofuser).exists()) {

                                    videosheart.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(cityofuser).getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));

                                } else {
                                    videosheart.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));

                                }
                            }
                        }
                    }
                }
                horizontalAdapter_heart = new HorizontalAdapterHeart();
                recyclerView_heart.setAdapter(horizontalAdapter_heart);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Special-occasion row adapter over videosocc, with no original-name text. A click sets
     * CakeActivity's static weighttype, code 1 and name before opening the detail screen.
     * weighttype11 is always set once a row exists, because SettingHorizontalSpeical assigns it
     * before adding items.
     */
    class HorizontalAdapterOCC extends RecyclerView.Adapter<HorizontalAdapterOCC.MyViewHolder_occ> {

        @Override
        public MyViewHolder_occ onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hoizontalrecyclerview, parent, false);
            return new MyViewHolder_occ(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder_occ holder, int position) {
            final recyclerviewdataforlatestvideo item = videosocc.get(position);
            holder.tv_title.setText(videosocc.get(position).getTitle());
            holder.tv_price.setText(videosocc.get(position).getPrice());
            try {
                Picasso.with(context)
                        .load(videosocc.get(position).img)
                        .into(holder.imgImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CakeActivity.weighttype = Integer.parseInt(weighttype11);
                    CakeActivity.code = 1;
                    CakeActivity.name = "Special Occasion";
                    Intent intent = new Intent(context, CakeDetail.class);
                    intent.putExtra("city", cityofuser);
                    intent.putExtra("name", item.title);
                    intent.putExtra("price", item.price);
                    intent.putExtra("image", item.img);
                    intent.putExtra("weight", "");
                    intent.putExtra("codeheart", 0);
                    intent.putExtra("1/2kgprice", item.price);
                    intent.putExtra("cakecode", item.cakecode);
                    intent.putExtra("flagvalue", item.flag);
                    intent.putExtra("off", item.discountoff);
                    intent.putExtra("keyname", item.key);
                    context.startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return videosocc.size();
        }


        class MyViewHolder_occ extends RecyclerView.ViewHolder {
            TextView tv_title;
            CardView cardView;
            TextView tv_price;
            TextView tv_originalname;
            ImageView imgImageView;

            MyViewHolder_occ(View view) {
                super(view);
                tv_title = view.findViewById(R.id.text1);
                tv_originalname = itemView.findViewById(R.id.text_moviename);
                cardView = itemView.findViewById(R.id.cardview);
                tv_price = itemView.findViewById(R.id.price);
                imgImageView = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Loads the combo row from the last eight Snackescombo children by key. Unlike the cake
     * loaders, it applies no completeness filter, so each child needs img, name, cakecode,
     * oldprice, discountoff and the price it uses, or the toString calls throw. Items are built
     * with flag 1.
     */
    public void SettingHorizontalCombo() {
        progressBar.setVisibility(View.VISIBLE);
        mDatabase.child("Snackescombo").orderByKey().limitToLast(8).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                originalname_combo.clear();
                progressBar.setVisibility(View.GONE);
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    if (ds.child("Original name").exists()) {
                        originalname_combo.add(ds.child("Original name").getValue().toString());
                    } else {
                        originalname_combo.add("");
                    }
                    if (cityofuser.equals("")) {
                        videoscombo.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 1));

                    } else {
                        if (ds.child(cityofuser).exists()) {
                            videoscombo.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(cityofuser).getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 1));

                        } else {
                            videoscombo.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 1));

                        }
                    }
                }
                horizontalAdapter_combo = new HorizontalAdapterCombo();
                recyclerView_combo.setAdapter(horizontalAdapter_combo);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Loads the special-occasion row and its label from Types/Special Occasion. frontname becomes
     * the heading, weighttype is kept in weighttype11, and each child of Cake becomes an item
     * priced by the same city rule as the other rows. orderByKey().limitToLast(8) applies to this
     * node's own children, such as frontname, weighttype and Cake, not to the cakes under Cake.
     */
    public void SettingHorizontalSpeical() {
        mDatabase.child("Types/Special Occasion").orderByKey().limitToLast(8).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                tv_spname.setText(dataSnapshot.child("frontname").getValue().toString());
                weighttype11 = dataSnapshot.child("weighttype").getValue().toString();

                for (DataSnapshot ds : dataSnapshot.child("Cake").getChildren()) {
                    if (cityofuser.equals("")) {
                        videosocc.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));

                    } else {
                        if (ds.child(cityofuser).exists()) {
                            videosocc.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(cityofuser).getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));

                        } else {
                            videosocc.add(new recyclerviewdataforlatestvideo(ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), ds.child("cakecode").getValue().toString(), ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), ds.getKey(), "5.0", 0));

                        }
                    }
                }
                horizontalAdapter_occ = new HorizontalAdapterOCC();
                recyclerView_mainocation.setAdapter(horizontalAdapter_occ);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Keeps the city banner row in step with CakeDescription/CityBanner through a lasting value
     * listener that onDestroy removes. Each update clears and rebuilds the image, colour and
     * city-key lists, then builds one map per index in mSampleList and sets a new SampleAdapter.
     * Every child needs img and back.
     */
    public void getcityicon() {
        // Clears lists left over from an earlier call. map is non-null here, because a non-empty
        // image list means the mapping loop has already run at least once.
        if (image.size() > 0) {
            image.clear();
            imageback.clear();
            citynamelist.clear();
            map.clear();
            mSampleList.clear();
        }
        bannerListener = mDatabase.child("CakeDescription/CityBanner").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                image.clear();
                imageback.clear();
                citynamelist.clear();
                mSampleList.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    image.add(dataSnapshot1.child("img").getValue().toString());
                    imageback.add(dataSnapshot1.child("back").getValue().toString());
                    citynamelist.add(dataSnapshot1.getKey());

                }
                // The three lists were filled together above, so index i is the same city in each.
                // For example, children Delhi and Pune give rows 0 and 1, and a click at position
                // 1 picks Pune from citynamelist.
                for (int i = 0; i < image.size(); i++) {
                    map = new HashMap<String, String>();
                    map.put(KEY_ICON, image.get(i));
                    map.put(KEY_COLOR, imageback.get(i));
                    map.put(KEY_NAME, citynamelist.get(i));
                    mSampleList.add(map);
                }
                recyclerView.setAdapter(new SampleAdapter());
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
            }


        });
    }
}
