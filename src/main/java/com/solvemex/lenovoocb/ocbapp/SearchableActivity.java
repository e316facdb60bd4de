/*
 * Searches three parallel string-array resources and opens a screen for the result the user taps.
 * onCreate loads the arrays, sets up the toolbar and list, and handles the launching intent. Later
 * searches arrive through onNewIntent. Both paths reach doMySearch, which rebuilds three filtered
 * lists in lockstep and installs a new adapter. The click listener reads the activity code at the
 * tapped position and starts the matching screen after finishing this one.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchableActivity extends AppCompatActivity {
    Toolbar toolbar;
    private ListView listView;
    Intent i;
    /**
     * These three lists always have equal length and order, so row n of the ListView maps to
     * element n of each list.
     */
    ArrayList<String> filteredlist = new ArrayList<String>();
    ArrayList<String> filteredlistactivity = new ArrayList<String>();
    ArrayList<String> filteredlistuser = new ArrayList<String>();
    /**
     * The source arrays must have at least as many entries as searchlist, because doMySearch reads
     * searchlistactivity and searchlistuser at searchlist's index; a shorter array throws
     * IndexOutOfBoundsException.
     */
    List<String> searchlist;
    List<String> searchlistactivity;

    List<String> searchlistuser;

    SearchAdapter mSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        listView = findViewById(R.id.listView);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        searchlist = Arrays.asList(getResources().getStringArray(R.array.searchlist));
        searchlistactivity = Arrays.asList(getResources().getStringArray(R.array.searchlistactivity));
        searchlistuser = Arrays.asList(getResources().getStringArray(R.array.searchlistusername));


        // Opens the search dialog as soon as the screen is created, before any query has been
        // handled.
        onSearchRequested();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's activity code picks the destination; any code other than "0" to
                // "7" matches no case, so the tap does nothing. For example, a row whose code is
                // "4" opens CakeActivity with name "Birthday Cake" and code 1.
                switch (filteredlistactivity.get(position)) {

                    // Only code "0" passes searchcode 1, plus the username entry at the same
                    // position as text; codes "3" to "7" pass a fixed name with code 1 instead.
                    case "0":
                        i = new Intent(SearchableActivity.this, CakeActivity.class);
                        i.putExtra("searchcode", 1);
                        i.putExtra("text", filteredlistuser.get(position));
                        // Calling finish before startActivity removes this screen from the back
                        // stack, so back from the target does not return to the results.
                        finish();
                        startActivity(i);
                        break;
                    case "1":
                        i = new Intent(SearchableActivity.this, Comboactivity.class);
                        finish();
                        startActivity(i);
                        break;
                    case "2":
                        i = new Intent(SearchableActivity.this, Ocasionalcakes.class);
                        finish();
                        startActivity(i);
                        break;
                    case "3":
                        i = new Intent(SearchableActivity.this,  CakeActivity.class);
                        i.putExtra("name", "Children Cake");
                        i.putExtra("code", 1);
                        finish();
                        startActivity(i);
                        break;
                    case "4":
                        i = new Intent(SearchableActivity.this, CakeActivity.class);
                        i.putExtra("name", "Birthday Cake");
                        i.putExtra("code", 1);
                        finish();
                        startActivity(i);
                        break;
                    case "5":
                        i = new Intent(SearchableActivity.this, CakeActivity.class);
                        i.putExtra("name", "WeddingCake");
                        i.putExtra("code", 1);
                        finish();
                        startActivity(i);
                        break;
                    case "6":
                        i = new Intent(SearchableActivity.this, CakeActivity.class);
                        i.putExtra("name", "Engagement Cake");
                        i.putExtra("code", 1);
                        finish();
                        startActivity(i);
                        break;
                    case "7":
                        i = new Intent(SearchableActivity.this, CakeActivity.class);
                        i.putExtra("name", "Anniversary Cake");
                        i.putExtra("code", 1);
                        finish();
                        startActivity(i);
                        break;


                }



            }
        });

        // If the launching intent is not ACTION_SEARCH, no adapter is set and the list stays
        // empty.
        handleIntent(getIntent());





    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent keeps getIntent pointing at the newest search when Android reuses this
        // activity instead of creating it again.
        setIntent(intent);
        handleIntent(intent);
    }
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            doMySearch(query);
        }
    }

    private void doMySearch(String query) {
        // Matching is a case-insensitive substring test: query "CAKE" becomes "cake" and matches
        // an entry such as "Birthday Cake".
        String str_query=query.toLowerCase();
        // Each query starts from empty lists. An empty query matches every entry.
        filteredlist.clear();
        filteredlistactivity.clear();
        filteredlistuser.clear();
        for(int i=0; i<searchlist.size(); i++) {

            String data = searchlist.get(i).toLowerCase();
            if (data.contains(str_query)) {
                filteredlist.add(searchlist.get(i));
                // The same index i is added to all three filtered lists, which keeps them aligned
                // for the click handler.
                filteredlistactivity.add(searchlistactivity.get(i));
                filteredlistuser.add(searchlistuser.get(i));
            }
        }
        // A new adapter is created on every search, wrapping this query's filteredlist.
        mSearchAdapter = new SearchAdapter(this,filteredlist);

        listView.setAdapter(mSearchAdapter);


        }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Binds the SearchView to this activity's searchable configuration, so a submitted query
        // comes back here as an ACTION_SEARCH intent.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Assumes current activity is the searchable activity

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Shows the search field already expanded rather than as a collapsed icon.
        searchView.setIconifiedByDefault(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.search:
                // The search menu item reopens the search dialog; every other item falls back to
                // default handling.
                onSearchRequested();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
       // Back only finishes this activity, so the user returns to whatever screen lies beneath it.
       finish();
    }


}
