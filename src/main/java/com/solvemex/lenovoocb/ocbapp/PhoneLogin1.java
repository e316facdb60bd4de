/*
 * Asks for a mobile number, checks it, and passes it with a "+91" prefix to PhoneLogin2, closing
 * itself as it goes. The back button also opens MainActivity.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PhoneLogin1 extends AppCompatActivity {
    EditText editText_number;
    /**
     * matches() needs the whole input to be exactly ten digits with a first digit of 7, 8 or 9:
     * "9876543210" passes, while "5876543210" or an eleven-digit entry fails.
     */
    String MobilePattern = "[7-9][0-9]{9}",getnumber="";
    Button button_number;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login1);
        toolbar=findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
        });
        getSupportActionBar().setTitle("Phone Login");
        editText_number =findViewById(R.id.number);
        button_number = findViewById(R.id.sendsms);
        button_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getnumber = editText_number.getText().toString();
                // Blank input is checked first so it gets its own message instead of the
                // invalid-number one.
                if (getnumber.equals(""))
                {
                    Toast.makeText(PhoneLogin1.this,"Please enter number",Toast.LENGTH_SHORT).show();
                }
                else if (!getnumber.matches(MobilePattern))
                {
                    Toast.makeText(PhoneLogin1.this,"Enter Valid Number",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(PhoneLogin1.this,PhoneLogin2.class);
                    intent.putExtra("number","+91"+editText_number.getText().toString());
                    // finish() only marks this screen for closing, so the following startActivity
                    // still runs; this screen is not kept behind PhoneLogin2.
                    finish();
                    startActivity(intent);
                }
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() closes this screen, and MainActivity is then opened explicitly.
        startActivity(new Intent(PhoneLogin1.this, MainActivity.class));
    }
}
