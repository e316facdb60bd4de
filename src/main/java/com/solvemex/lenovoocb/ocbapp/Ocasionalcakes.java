/*
 * Lists cake types read from the Firebase "Types" node in a single-column RecyclerView and filters
 * them by title from a search box in the toolbar. onCreate builds the views and, only when a
 * connection is reported, calls setupAdapter, which attaches a ChildEventListener that appends one
 * record per child and re-binds the list. The toolbar, and with it the search action, stays hidden
 * until the first child arrives or the read is cancelled. onDestroy detaches the listener that
 * setupAdapter stored.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public class Ocasionalcakes extends BaseActivity {
    Context context=this;
    /**
     * These hold only the most recently received child's values; each onChildAdded call overwrites
     * them before copying them into a new record.
     */
    String code,weighttype;
    String titlte;
    String coverpic="";
    Connectiondetector cd;
    recycleradtforvendor adapter;
    /**
     * The same list instance is handed to every adapter created in onChildAdded and is also the
     * source that the search filter reads, so it always holds the unfiltered data.
     */
    ArrayList<recyclerviewdataforvendor> recyclerviewdatas1 = new ArrayList<recyclerviewdataforvendor>();
    RecyclerView recyclerView;
    Query postsQuery;
    /**
     * Kept so onDestroy can detach it; it stays null when setupAdapter never ran.
     */
    ChildEventListener typesListener;
    CircularProgressBar progress;
    SearchView searchView;
    Toolbar toolbar;
    LinearLayout ll,ll_load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocasionalcakes);
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        cd = new Connectiondetector(getApplicationContext());
        ll =findViewById(R.id.finallistmsglayout);
        ll_load =findViewById(R.id.loading_ven);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Made visible again only from onChildAdded or onCancelled.
        toolbar.setVisibility(View.INVISIBLE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setTitle("Occasional Cakes");

        progress=findViewById(R.id.circularprogress);
        recyclerView=findViewById(R.id.recyclerview_vendor);
        final GridLayoutManager gd1 = new GridLayoutManager(context,1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gd1);
        recyclerView.setHasFixedSize(true);
        // postsQuery is assigned whether or not a connection is found, so both setupAdapter and
        // onDestroy can use it.
        postsQuery =getQuery(mDatabase);
        // This only catches exceptions thrown while checking connectivity or attaching the
        // listener; the listener's callbacks run later, outside this block.
        try{
            if(cd.isConnectingToInternet()) {
                setupAdapter();
            }
            else
            {
                Toast.makeText(this, "No internet", Toast.LENGTH_SHORT).show();
                ll.setVisibility(View.VISIBLE);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public Query getQuery(DatabaseReference databaseReference){
        return databaseReference.child("Types");
    }

    public void setupAdapter()
    {

        // Clearing first keeps a repeated call from adding the same children twice.
        if(recyclerviewdatas1.size()>0)
            recyclerviewdatas1.clear();
        ll_load.setVisibility(View.VISIBLE);
        // Firebase calls onChildAdded once for each child already under Types and again for each
        // child added later, so the list fills one item at a time.
        typesListener = postsQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                ll_load.setVisibility(View.INVISIBLE);
                // Each child needs name, id, pic and weighttype, because getValue() returns null
                // for an absent key and toString() would then throw inside the callback.
                titlte =  dataSnapshot.child("name").getValue().toString();
                code=dataSnapshot.child("id").getValue().toString();
                coverpic=dataSnapshot.child("pic").getValue().toString();
                weighttype=dataSnapshot.child("weighttype").getValue().toString();
                recyclerviewdatas1.add(new recyclerviewdataforvendor(coverpic, titlte,code,weighttype));
                // A new adapter over the shared list is created and set on every added child, so
                // after each call the view shows every item received so far.
                adapter = new recycleradtforvendor(recyclerviewdatas1,context);
                recyclerView.setAdapter(adapter);
                toolbar.setVisibility(View.VISIBLE);
                adapter.setFilter(recyclerviewdatas1);
            }

            // Changes, removals and moves are ignored, so while the screen is open the list only
            // grows.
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
                // On cancellation the loader is hidden and the toolbar shown, and the list keeps
                // whatever arrived before.
                ll_load.setVisibility(View.INVISIBLE);
                toolbar.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when the device was offline in onCreate, since no listener was attached.
        if (typesListener != null) {
            postsQuery.removeEventListener(typesListener);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView =
                (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                final List<recyclerviewdataforvendor> filteredModelList = filter(recyclerviewdatas1, newText);
                // Before the first child arrives the adapter is null, so typing has no effect.
                if (adapter != null)
                    adapter.setFilter(filteredModelList);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Matches case-insensitively as a substring of each title: the query "Cho" becomes "cho" and
     * keeps a title such as "Dark Chocolate". Input order is kept.
     */
    private List<recyclerviewdataforvendor> filter(List<recyclerviewdataforvendor> models, String query) {
        query = query.toLowerCase();
        final List<recyclerviewdataforvendor> filteredModelList = new ArrayList<>();
        for (recyclerviewdataforvendor model : models) {
            final String text = model.getTitle().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
