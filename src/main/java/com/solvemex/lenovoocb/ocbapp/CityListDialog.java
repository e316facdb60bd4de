package com.solvemex.lenovoocb.ocbapp;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the cities to choose from; the caller handles the taps on list.
 */
class CityListDialog extends Dialog {
    ListView list;

    /**
     * Rows show the cities in the order given. list is package-visible so the caller can attach
     * the item click listener.
     */
    CityListDialog(Context context, ArrayList<String> city) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.citylistdialog);
        list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, city));
    }
}
