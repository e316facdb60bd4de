/*
 * Shows a two-column grid of combo products read once from the Firebase node "Snackescombo", with
 * a search box, a collapsing header and a call button. onCreate wires the views and starts a
 * single-value read. Its callback turns each child into a Post in the static list, fills the
 * parallel originalname list, builds a ContactsAdapter and then reveals the search item that
 * onCreateOptionsMenu created hidden. Search text is matched against that full list by filter and
 * passed to the adapter through setFilter. The call row opens a dialog that asks for the
 * CALL_PHONE permission at runtime when needed and finishes the call in
 * onRequestPermissionsResult.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Comboactivity extends AppCompatActivity {
    RecyclerView rvContacts;
    ContactsAdapter adapter;
    Toolbar toolbar;
    /**
     * Set from the "city" intent extra in each onCreate; being static, every instance shares the
     * last value set.
     */
    static String city;
    /**
     * Static, so it outlives the activity; each successful load clears and refills it, and both
     * the adapter and the search filter work from this full set.
     */
    static ArrayList<Post> list = new ArrayList<>();
    CircularProgressBar cpbdetail;
    DatabaseReference mFirebaseRef;
    /**
     * The activity itself, captured at construction and used for the layout manager, adapter,
     * dialog and toasts.
     */
    Context context = this;
    LinearLayout ll_call;
    ImageView img_backdrop;
    TextView tv_phone;
    /**
     * Collects each child key from the Firebase read, in read order.
     */
    ArrayList<String> keys = new ArrayList<>();
    SearchView searchView;
    String[] name =
            {
                    "Butterscotch",
                    "Choclate",
                    "Pineapple",
                    "Strabery"
            };
    /**
     * One entry per Firebase child, in the same order as list, holding that child's "Original
     * name" value or "" when it has none; ContactsAdapter looks names up by list position.
     */
    ArrayList<String> originalname = new ArrayList<>();
    /**
     * Request code that ties the CALL_PHONE request in makecall to the matching branch in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_SEND_PERMISSION = 105;
    /**
     * Kept in a field so the dialog's button listeners, created before the dialog exists, can
     * dismiss it.
     */
    AlertDialog alert11;
    /**
     * Set by onCreateOptionsMenu; stays hidden until the data load succeeds.
     */
    MenuItem searchItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo);

        rvContacts = findViewById(R.id.rvc);
        ll_call = findViewById(R.id.callll);
        // The call row opens the confirmation dialog in makecall rather than dialing straight
        // away.
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makecall();
            }
        });

        // Two cards per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rvContacts.setLayoutManager(gridLayoutManager);


        toolbar = findViewById(R.id.toolbar);
        city = getIntent().getStringExtra("city");
        // Resets the static CakeActivity.code to 0 each time this screen is created.
        CakeActivity.code = 0;

        setSupportActionBar(toolbar);
        // Clears the action bar title; the collapsing layout's title is handled by the offset
        // listener below.
        getSupportActionBar().setTitle("");
        cpbdetail = findViewById(R.id.circulardetail);
        img_backdrop = findViewById(R.id.backdrop);
        img_backdrop.setImageResource(R.drawable.combobg);

        tv_phone = findViewById(R.id.phoneno);
        switch (AfterLogin.cityofuser) {
            case "Varanasi":
                tv_phone.setText(getResources().getString(R.string.number));
                break;
            case "Patna":
                tv_phone.setText(getResources().getString(R.string.number));
                break;
            default:
                tv_phone.setText(getResources().getString(R.string.number));
                break;
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        final CollapsingToolbarLayout collapsingToolbarLayout =
                findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // Shows the "OCB Combos" title only while the app bar is fully collapsed. verticalOffset
        // runs from 0 when expanded down to minus the total scroll range. With a range of 300, an
        // offset of -300 sums to 0 and the title appears; at -120 the sum is 180, so a shown title
        // is replaced by a space.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Tracks whether the collapsed title is set, so the title is blanked once per expand
            // rather than on every offset callback.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks the range as not yet read; it is taken on the first callback and then
                // reused.
                if (scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();

                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("OCB Combos");
                    collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
                    isShow = true;

                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
        // The spinner stays up until the read either returns or is cancelled.
        cpbdetail.setVisibility(View.VISIBLE);
        // A single-value read fetches the node once; later database changes do not refresh the
        // grid.
        mFirebaseRef = FirebaseDatabase.getInstance().getReference("Snackescombo");
        mFirebaseRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                cpbdetail.setVisibility(View.INVISIBLE);
                // Walks the children in the order Firebase returns them; each one yields exactly
                // one Post and one originalname entry.
                Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                // Clears the static list left by an earlier load so rows are not repeated;
                // originalname and keys are not cleared the same way.
                if (list.size() > 0)
                    list.clear();
                while (iterator.hasNext()) {
                    DataSnapshot ds = iterator.next();
                    String key = ds.getKey();
                    keys.add(key);
                    // An originalname entry is added for every child, even "", so originalname
                    // index i matches the i-th Post added to list below.
                    if (ds.child("Original name").exists()) {
                        originalname.add(ds.child("Original name").getValue().toString());
                    } else {
                        originalname.add("");
                    }
                    // Picks the price and fills optional fields. With no user city, or when the
                    // child has no field named after that city, "price" is used; otherwise the
                    // city field is the price. A missing "oldprice" becomes "" and a missing
                    // "avg_rate" becomes "0.0". Example: city "Patna" with Patna=450, price=500,
                    // no oldprice and avg_rate=4.2 gives price "450", oldprice "" and rate "4.2".
                    // "cakecode", "img", "name", "discountoff" and any price field used must
                    // exist, since getValue() is null for a missing child and toString() would
                    // throw.
                    if (AfterLogin.cityofuser.equals("")) {
                        if (ds.child("oldprice").exists()) {
                            if (ds.child("avg_rate").exists()) {
                                // Every branch passes the same literal 1 and "0" in these two
                                // argument positions, so all combos get identical values there.
                                list.add(new Post(ds.child("cakecode").getValue().toString(),
                                        ds.child("img").getValue().toString(),
                                        ds.child("name").getValue().toString(),
                                        ds.child("price").getValue().toString(),
                                        1,
                                        ds.child("oldprice").getValue().toString(),
                                        ds.child("discountoff").getValue().toString(),
                                        key, ds.child("avg_rate").getValue().toString(), "0"));
                            } else {
                                list.add(new Post(ds.child("cakecode").getValue().toString(),
                                        ds.child("img").getValue().toString(),
                                        ds.child("name").getValue().toString(),
                                        ds.child("price").getValue().toString(),
                                        1,
                                        ds.child("oldprice").getValue().toString(),
                                        ds.child("discountoff").getValue().toString(),
                                        key, "0.0", "0"));
                            }
                        } else {
                            if (ds.child("avg_rate").exists()) {
                                list.add(new Post(ds.child("cakecode").getValue().toString(),
                                        ds.child("img").getValue().toString(),
                                        ds.child("name").getValue().toString(),
                                        ds.child("price").getValue().toString(),
                                        1,
                                        "",
                                        ds.child("discountoff").getValue().toString(),
                                        key, ds.child("avg_rate").getValue().toString(), "0"));
                            } else {
                                list.add(new Post(ds.child("cakecode").getValue().toString(),
                                        ds.child("img").getValue().toString(),
                                        ds.child("name").getValue().toString(),
                                        ds.child("price").getValue().toString(),
                                        1,
                                        "",
                                        ds.child("discountoff").getValue().toString(),
                                        key, "0.0", "0"));
                            }
                        }
                    } else {
                        // A field named after the user's city holds a city-specific price that
                        // takes the place of "price".
                        if (ds.child(AfterLogin.cityofuser).exists()) {
                            if (ds.child("oldprice").exists()) {
                                if (ds.child("avg_rate").exists()) {
                                    list.add(new Post(ds.child("cakecode").getValue().toString(),
                                            ds.child("img").getValue().toString(),
                                            ds.child("name").getValue().toString(),
                                            ds.child(AfterLogin.cityofuser).getValue().toString(),
                                            1,
                                            ds.child("oldprice").getValue().toString(),
                                            ds.child("discountoff").getValue().toString(),
                                            key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    list.add(new Post(ds.child("cakecode").getValue().toString(),
                                            ds.child("img").getValue().toString(),
                                            ds.child("name").getValue().toString(),
                                            ds.child(AfterLogin.cityofuser).getValue().toString(),
                                            1,
                                            ds.child("oldprice").getValue().toString(),
                                            ds.child("discountoff").getValue().toString(),
                                            key, "0.0", "0"));
                                }
                            } else {
                                if (ds.child("avg_rate").exists()) {
                                    list.add(new Post(ds.child("cakecode").getValue().toString(),
                                            ds.child("img").getValue().toString(),
                                            ds.child("name").getValue().toString(),
                                            ds.child(AfterLogin.cityofuser).getValue().toString(),
                                            1,
                                            "",
                                            ds.child("discountoff").getValue().toString(),
                                            key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    list.add(new Post(ds.child("cakecode").getValue().toString(),
                                            ds.child("img").getValue().toString(),
                                            ds.child("name").getValue().toString(),
                                            ds.child(AfterLogin.cityofuser).getValue().toString(),
                                            1,
                                            "",
                                            ds.child("discountoff").getValue().toString(),
                                            key, "0.0", "0"));
                                }
                            }

                        } else {
                            if (ds.child("oldprice").exists()) {
                                if (ds.child("avg_rate").exists()) {
                                    list.add(new Post(ds.child("cakecode").getValue().toString(),
                                            ds.child("img").getValue().toString(),
                                            ds.child("name").getValue().toString(),
                                            ds.child("price").getValue().toString(),
                                            1,
                                            ds.child("oldprice").getValue().toString(),
                                            ds.child("discountoff").getValue().toString(),
                                            key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    list.add(new Post(ds.child("cakecode").getValue().toString(),
                                            ds.child("img").getValue().toString(),
                                            ds.child("name").getValue().toString(),
                                            ds.child("price").getValue().toString(),
                                            1,
                                            ds.child("oldprice").getValue().toString(),
                                            ds.child("discountoff").getValue().toString(),
                                            key, "0.0", "0"));
                                }

                            } else {
                                if (ds.child("avg_rate").exists()) {
                                    list.add(new Post(ds.child("cakecode").getValue().toString(),
                                            ds.child("img").getValue().toString(),
                                            ds.child("name").getValue().toString(),
                                            ds.child("price").getValue().toString(),
                                            1,
                                            "",
                                            ds.child("discountoff").getValue().toString(),
                                            key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    list.add(new Post(ds.child("cakecode").getValue().toString(),
                                            ds.child("img").getValue().toString(),
                                            ds.child("name").getValue().toString(),
                                            ds.child("price").getValue().toString(),
                                            1,
                                            "",
                                            ds.child("discountoff").getValue().toString(),
                                            key, "0.0", "0"));
                                }
                            }
                        }

                    }
                    // Rebuilt after each child so the grid shows the rows read so far; the pass
                    // after the last child holds them all.
                    adapter = new ContactsAdapter(list, context, originalname);
                    rvContacts.setAdapter(adapter);
                    // setFilter copies list into the adapter's own display list, so a later clear
                    // of the static list does not empty what is shown until setFilter runs again.
                    adapter.setFilter(list);
                }
                // Reveals search only after a successful read; this needs onCreateOptionsMenu to
                // have assigned searchItem before the data arrives.
                searchItem.setVisible(true);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only the spinner is hidden; the search item stays hidden.
                cpbdetail.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Inflates the search menu with its item hidden until data arrives, and wires live filtering:
     * every text change filters the full static list again and hands the result to the adapter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting is consumed with no further action, since filtering already runs as
                // the text changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                final List<Post> filteredModelList = filter(list, s);
                // adapter stays null when there are no combos.
                if (adapter != null)
                    adapter.setFilter(filteredModelList);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns, in the order of models, the posts whose name or price contains the query, with both
     * sides lowercased. Query "Choc" keeps a post named "Chocolate Combo"; query "45" keeps one
     * priced "450". The kept posts are the same objects as in models, which lets ContactsAdapter
     * find each one's index in its full list.
     */
    private List<Post> filter(List<Post> models, String query) {
        query = query.toLowerCase();

        final List<Post> filteredModelList = new ArrayList<>();
        for (Post model : models) {
            final String text = model.getname().toLowerCase();
            final String text2 = model.getprice().toLowerCase();
            if (text.contains(query) || text2.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Shows a confirmation dialog; only its "call" button dials. On Android M and later CALL_PHONE
     * is checked at runtime: if it is missing it is requested and the call happens in
     * onRequestPermissionsResult, otherwise ACTION_CALL starts at once. Earlier versions grant the
     * permission at install, so they call directly.
     */
    public void makecall() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        if (AfterLogin.cityofuser.equals("Varanasi")) {
            builder1.setMessage("Make Call  5551234567 ?");
        }
        // Cancelable, so back or a tap outside closes the dialog without dialing.
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "call",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                            PERMISSIONS_REQUEST_SEND_PERMISSION);
                                } else {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:5551234567"));
                                    startActivity(callIntent);
                                }
                            } else {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:5551234567"));
                                startActivity(callIntent);
                            }
                        } catch (SecurityException e) {
                            // A SecurityException from starting the call is shown as a toast
                            // instead of ending the app.
                            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                        }
                        // Runs in every outcome, including when a permission request has only just
                        // been started.
                        alert11.dismiss();
                    }
                });

        builder1.setNegativeButton(
                "cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alert11.dismiss();
                    }
                });

        // Assigned before show so both button listeners find it set when they run.
        alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Handles only the request code used by makecall. grantResults can be empty when the request
     * is interrupted, so the length is checked before the first result is read; a grant places the
     * call, anything else shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_SEND_PERMISSION: {
                if ((grantResults.length > 0) && (grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:5551234567"));
                        context.startActivity(callIntent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
