/*
 * Shows the signed-in user's past orders. It posts the user id to an order-detail web service,
 * turns each element of the returned "Orderdetail" array into a Recyclerdataforgallery record, and
 * lists them through the inner adapter. Tapping a row opens Orderdetailactivity with that order's
 * id. A signed-out user gets a prompt that opens CakeActivity, and an offline device gets the
 * message layout. The search action is wired to a title filter but hidden.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order_history extends BaseActivity {
    TextView finalmsg;
    /**
     * These fields hold only the values of the order most recently parsed in onSuccess; each row's
     * data is copied into its own record.
     */
    int cartnumber=0;
    Connectiondetector cd;
    String key,cakecode,cakename,usertime,message,Deliverydate,uid,image,cakeprice,cakeweight;
    Typeface custom_font;
    int length;
    LinearLayout fiLinearLayout;
    TextView tv_login;
    JSONArray products;
    ImageView close;
    int photocakecode = 0;
    String photocakecodeimg = "";
    String paymwntmode = "";
    String orderid = "",magiccandel="";
    Toolbar toolbar;
    Date today,d;
    MenuItem searchItem;
    Dialog dialog;
    SearchView searchView;
    RecyclerView recyclerView;
    RecyclerViewadtforfinallist11 adapter;
    ArrayList<Recyclerdataforgallery> recyclerviewdatas1 = new ArrayList<Recyclerdataforgallery>();
    /**
     * Both names refer to this activity; the row click listener uses con to start the detail
     * screen.
     */
    Context context=this,con=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        close=findViewById(R.id.backarrow);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        today =new Date();
        tv_login=findViewById(R.id.clickheretologin);
        cd = new Connectiondetector(getApplicationContext());
        finalmsg=findViewById(R.id.finallistmsg);
        mAuth = FirebaseAuth.getInstance();
        // uid is set only for a signed-in user, and gettingphpdata is reached only in that branch
        // of onCreate.
        if(mAuth.getCurrentUser()!=null)
            uid=  mAuth.getCurrentUser().getUid();
        custom_font= Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams_Italic.ttf");
        fiLinearLayout=findViewById(R.id.finallistmsglayout);
        finalmsg.setTypeface(custom_font);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        recyclerView=findViewById(R.id.recyclerview_finallist);
        final GridLayoutManager gd1 = new GridLayoutManager(getApplicationContext(),1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gd1);
        recyclerView.setHasFixedSize(true);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt opens CakeActivity with an empty "name" extra.
                Intent i = new Intent(Order_history.this, CakeActivity.class);
                i.putExtra("name", "");
                startActivity(i);
            }
        });
        // One of three states is shown: offline, signed out, or signed in with the order list
        // loading.
        if(cd.isConnectingToInternet()) {
            if (mAuth.getCurrentUser() == null) {
                fiLinearLayout.setVisibility(View.VISIBLE);
                finalmsg.setText(getResources().getString(R.string.shopnowem));
                tv_login.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                showProgressDialog();
                gettingphpdata();

            }
        }
        else
        {
            fiLinearLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this,"No Internet!",Toast.LENGTH_SHORT).show();

        }

    }
    public void gettingphpdata() {
        showProgressDialog();

        String url = "https://www.orders-portal.example/ApplicationService/vieworderdetail.php";
        AsyncHttpClient client = new AsyncHttpClient();
        // The request carries a single form field, uid.
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a failed request the progress indicator is hidden and the response text is
                // shown; the list stays empty.
                Toast.makeText(Order_history.this, "Sorry" + responseString, Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The response must be an object whose "Orderdetail" value is read as text and
                    // then parsed again as a JSON array.
                    JSONObject jreg = new JSONObject(responseString);
                    String mark = jreg.getString("Orderdetail");
                    products = new JSONArray(mark);
                    length = products.length();

                    // Every element must contain all keys read below. A missing key throws
                    // JSONException, the loop stops, and the catch below leaves the adapter unset.
                    for (int i = 0; i < length; i++) {
                        JSONObject c = products.getJSONObject(i);
                        cakecode = c.getString("cake_code");
                        cakename = c.getString("cake_name");
                        usertime = c.getString("ordertime");
                        image = c.getString("cake_image");
                        message = c.getString("message_on_cake");
                        cakeprice = c.getString("price");
                        cakeweight = c.getString("cake_weight");
                        Deliverydate = c.getString("delivery_date");
                        // Only an all-digit delivery_date is treated as Unix seconds and
                        // formatted; any other value, such as "12a", becomes "xx". A digit string
                        // too long for a long makes Long.parseLong throw, and the catch below
                        // handles it.
                        Deliverydate = Deliverydate.matches("\\d+") ? getDate(Long.parseLong(Deliverydate)) : "xx";
                        magiccandel=c.getString("musiccandel");
                        cartnumber = c.getInt("cardordernumber");
                        photocakecode = c.getInt("photocake");
                        photocakecodeimg = c.getString("photocakeimage");
                        paymwntmode = c.getString("paymentmode");
                        orderid = c.getString("order_id");
                        // The last five arguments are read again from c rather than from the
                        // fields just set, which gives the same values.
                        recyclerviewdatas1.add(new Recyclerdataforgallery(cakecode,cakename,usertime,image,message,cakeprice,cakeweight,Deliverydate,magiccandel,c.getInt("cardordernumber"),c.getInt("photocake"),c.getString("photocakeimage"),c.getString("paymentmode"),c.getString("order_id")));
                    }
                    // The adapter receives recyclerviewdatas1 itself. That list is never cleared
                    // here, so calling gettingphpdata again would append the same orders a second
                    // time.
                    adapter = new RecyclerViewadtforfinallist11(recyclerviewdatas1, context);
                    recyclerView.setAdapter(adapter);
                    hideProgressDialog();
                } catch (Exception e) {
                    hideProgressDialog();
                    Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Multiplies the seconds by 1000 to get the milliseconds that Date expects, then formats as
     * MM/dd/yyyy in the device's default time zone and locale. Any exception yields "xx", the same
     * placeholder used for non-numeric input.
     */
    private String getDate( long timeStamp){

        try{
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date netDate = (new Date(timeStamp*1000));
            return sdf.format(netDate);
        }
        catch(Exception ex){
            return "xx";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        searchItem = menu.findItem(R.id.action_search);
        // Hidden, so the filter below runs only if this item is made visible; adapter is set only
        // after a successful response.
        searchItem.setVisible(false);
        searchView =
                (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                final List<Recyclerdataforgallery> filteredModelList = filter(recyclerviewdatas1, newText);
                adapter.setFilter(filteredModelList);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Keeps the records whose getname() contains the query, ignoring case, in input order.
     */
    private List<Recyclerdataforgallery> filter(List<Recyclerdataforgallery> models, String query) {
        query = query.toLowerCase();
        final List<Recyclerdataforgallery> filteredModelList = new ArrayList<>();
        for (Recyclerdataforgallery model : models) {
            final String text = model.getname().toLowerCase();
            final String text2 = model.getname().toLowerCase();
            if (text.contains(query)||text2.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    /**
     * Binds one card per order. The list it shows starts as the one passed in and is replaced by a
     * copy on each setFilter call.
     */
    private class RecyclerViewadtforfinallist11 extends RecyclerView.Adapter<ViewHolder1> {
        Context context;
        List<Recyclerdataforgallery> list= Collections.emptyList();
        RecyclerViewadtforfinallist11(List<Recyclerdataforgallery> list,Context c) {
            this.list = list;
            this.context=c;
        }

        @Override
        public ViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardviewlayoutforgallery, parent, false);
            return new ViewHolder1(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder1 holder, int position) {
            // Orders with cartnumber of at least 1 show the detail label, and all others show the
            // viewdetail label.
            if(list.get(position).cartnumber>=1)
            {
                holder.tv_detail.setText(getResources().getString(R.string.detail));
            }
            else
            {
                holder.tv_detail.setText(getResources().getString(R.string.viewdetail));
            }

            // The photo image is loaded only when photocakecode is exactly 1. Other values use
            // GONE, so the view takes no space.
            if(list.get(position).photocakecode == 1) {
                holder.imgphot.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).photocakecodeimg).into(holder.imgphot);
            }
            else
            {
                holder.imgphot.setVisibility(View.GONE);
            }
            holder.title.setText(list.get(position).cakename);
            holder.tv_weight.setText(list.get(position).cakeweight);
            holder.tv_date.setText(list.get(position).Deliverydate);
            // A price of "500" is shown as the Rs string, a space, then "500/-".
            holder.price.setText(context.getResources().getString(R.string.Rs) + " " + list.get(position).cakeprice + "/-");
            Glide.with(context).load(list.get(position).cakeimage).into(holder.imageView);
            holder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the card is tapped, not when it is bound, so the
                    // id matches the row's current place in the list.
                    Intent i=new Intent(con, Orderdetailactivity.class);
                    i.putExtra("key",list.get(holder.getAdapterPosition()).order_id);
                    con.startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * This copies models into a new list, so afterwards the adapter no longer shares
         * recyclerviewdatas1 and later changes to that list do not appear until setFilter is
         * called again.
         */
        public void setFilter(List<Recyclerdataforgallery> models){
            list=new ArrayList<>();
            list.addAll(models);
            notifyDataSetChanged();

        }

    }
}
