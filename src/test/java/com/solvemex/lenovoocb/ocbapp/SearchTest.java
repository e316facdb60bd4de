/*
 * Feeds search intents to SearchableActivity and checks both the hits in its ListView and the
 * screen each hit starts. The helpers build an ACTION_SEARCH intent, run the activity through
 * setup, and tap a row by position, answering the intent that tap started. Cake hits open
 * CakeActivity with "searchcode" 1 and the cake's "text". Type hits open it with "name" and "code"
 * 1, and combo hits open Comboactivity.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends AppTestBase {

    private static Intent query(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    private static SearchableActivity search(String query) {
        return Robolectric.buildActivity(SearchableActivity.class, query(query)).setup().get();
    }

    private static Intent tap(SearchableActivity results, int position) {
        ListView list = results.findViewById(R.id.listView);
        // A null view is enough here; the position is passed as both position and row id.
        list.performItemClick(null, position, position);
        return started(results);
    }

    @Test
    public void queryListsTheMatchingEntriesAndEachOpensItsScreen() {
        SearchableActivity results = search("CAKE");
        ListView list = results.findViewById(R.id.listView);
        // The hits carry "Cake" yet "CAKE" still matches 11 entries, so matching ignores case.
        assertEquals(11, list.getCount());
        assertEquals("Black Forest Cake", list.getItemAtPosition(4));

        Intent cakes = tap(results, 4);
        assertEquals(CakeActivity.class.getName(), cakes.getComponent().getClassName());
        assertEquals(1, cakes.getIntExtra("searchcode", 0));
        // The extra holds the cake name without " Cake", which is what the cake screen matches on.
        assertEquals("Black Forest", cakes.getStringExtra("text"));
        // Row 5 opens Ocasionalcakes, and rows 6 to 10 are the five cake types in this order.
        assertEquals(Ocasionalcakes.class.getName(), tap(results, 5).getComponent().getClassName());
        String[] types = {"Children Cake", "Birthday Cake", "WeddingCake", "Engagement Cake", "Anniversary Cake"};
        for (int i = 0; i < types.length; i++) {
            Intent type = tap(results, 6 + i);
            assertEquals(CakeActivity.class.getName(), type.getComponent().getClassName());
            assertEquals(types[i], type.getStringExtra("name"));
            assertEquals(1, type.getIntExtra("code", 0));
        }
        SearchableActivity combos = search("combo");
        assertEquals(1, ((ListView) combos.findViewById(R.id.listView)).getCount());
        assertEquals(Comboactivity.class.getName(), tap(combos, 0).getComponent().getClassName());
    }

    @Test
    public void aSecondQueryShowsOnlyItsOwnHits() {
        ActivityController<SearchableActivity> screen = Robolectric.buildActivity(SearchableActivity.class, query("choco")).setup();
        // newIntent replaces the "choco" results with those for "anniv"; a single row shows the
        // old hits were cleared.
        screen.newIntent(query("anniv"));
        assertEquals(1, ((ListView) screen.get().findViewById(R.id.listView)).getCount());
        assertEquals("Anniversary Cake", tap(screen.get(), 0).getStringExtra("name"));
    }

    @Test
    public void aCakeHitShowsTheCakesMatchingItsText() {
        // The city is a shared static field, so it is set explicitly before the cake screen is
        // built.
        AfterLogin.cityofuser = "Patna";
        SearchableActivity results = search("choc");
        // Row 0 of the "choc" hits is replayed into a real CakeActivity, and idle lets its cakes
        // load. Only the two chocolate cakes remain.
        CakeActivity cakes = Robolectric.buildActivity(CakeActivity.class, tap(results, 0)).setup().get();
        idle();

        RecyclerView grid = cakes.findViewById(R.id.rvc);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Chocolate Truffle", text(item(grid, 0), R.id.text1));
        assertEquals("Chocolate Chip", text(item(grid, 1), R.id.text1));
    }
}
