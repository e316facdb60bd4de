package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the search results, one text each.
 */
class SearchAdapter extends ArrayAdapter<String> {

    /**
     * Each string shows in the platform's one-line list row.
     */
    SearchAdapter(Context context, ArrayList<String> results) {
        super(context, android.R.layout.simple_list_item_1, results);
    }
}
