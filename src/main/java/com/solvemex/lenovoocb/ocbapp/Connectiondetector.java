/*
 * Asks the ConnectivityManager for the active network and reports true only when one exists and is
 * connected.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
class Connectiondetector {
    private Context context;

    Connectiondetector(Context context) {
        this.context = context;
    }

    boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which gives false.
        return info != null && info.isConnected();
    }
}
