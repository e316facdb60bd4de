package com.solvemex.lenovoocb.ocbapp;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

/**
 * Common base of the screens that read the signed-in user and the database, with one shared
 * "loading" progress dialog.
 */
public class BaseActivity extends AppCompatActivity {
    protected FirebaseAuth mAuth;
    protected DatabaseReference mDatabase;
    private ProgressDialog mProgressDialog;

    /**
     * Builds the dialog on first use and reuses it after that. It cannot be cancelled, so it stays
     * up until hideProgressDialog is called.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden, so any callback may
        // call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The text of ds's child key, or missing where it has none.
     */
    static String text(DataSnapshot ds, String key, String missing) {
        // Numbers and strings alike come back as their toString text. A child that is absent gives
        // missing.
        return ds.child(key).exists() ? ds.child(key).getValue().toString() : missing;
    }
}
