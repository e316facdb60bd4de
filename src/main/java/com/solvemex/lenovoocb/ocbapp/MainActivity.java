package com.solvemex.lenovoocb.ocbapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

/**
 * The launcher. A signed-in user goes straight to the home screen; anyone else may sign in with
 * a phone number or go on as a guest.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mAuth = FirebaseAuth.getInstance();
        // The sign-in screen opens on top without finishing this one, so onResume checks the user
        // again on return.
        findViewById(R.id.phonelogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PhoneLogin1.class));
            }
        });
        findViewById(R.id.guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guest goes on without signing in. finish removes the launcher from the back
                // stack.
                startActivity(new Intent(MainActivity.this, AfterLogin.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when the phone sign-in screens close on top of this one.
        if (mAuth.getCurrentUser() != null) {
            // A signed-in user never stays here, and finish keeps Back from reopening the
            // launcher.
            startActivity(new Intent(this, AfterLogin.class));
            finish();
        }
    }
}
