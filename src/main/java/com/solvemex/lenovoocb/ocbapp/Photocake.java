/*
 * Reads the photo cake price once and lets the user pick an image through the system content
 * picker. On buy, it passes the photo URI, the shape label and the price to Buynow under the extra
 * keys Buynow reads. The weight sent is always "1 kg", and no gift extras are sent, so Buynow sees
 * an empty gift and a gift price of 0.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * A cake printed with the user's own photo: pick the photo and a shape, then check out.
 */
public class Photocake extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the result of the photo pick.
     */
    private static final int PICK_PHOTO = 7;
    Uri photo;
    /**
     * Stays 0 until the price read returns, so buying before then passes 0 to Buynow.
     */
    int price;
    ImageView img_photo;
    RadioGroup rg_shape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photocake);
        img_photo = findViewById(R.id.photo);
        rg_shape = findViewById(R.id.shape);
        final TextView tv_price = findViewById(R.id.photoprice);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("Photocake").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                price = Integer.parseInt(dataSnapshot.child("price").getValue().toString());
                tv_price.setText(getString(R.string.Rs) + " " + price + "/-");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        findViewById(R.id.pickphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        findViewById(R.id.photobuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a photo and a checked shape are required; getCheckedRadioButtonId returns
                // View.NO_ID when no shape is checked.
                if (photo == null || rg_shape.getCheckedRadioButtonId() == View.NO_ID) {
                    Toast.makeText(Photocake.this, "Please pick a photo and a shape", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These statics may still hold values from a cake viewed earlier. Buynow shows
                // originalname and puts str_remark into the order, so both are cleared here.
                Buynow.originalname = "";
                CakeDetail.str_remark = "";
                Intent intent = new Intent(Photocake.this, Buynow.class);
                intent.putExtra("mytext", getString(R.string.photocake));
                // The keys follow Buynow's: mytext is the name, mytext1 the int price and imagee1
                // the weight.
                intent.putExtra("mytext1", price);
                intent.putExtra("cakecode", "photocake");
                intent.putExtra("imagee1", "1 kg");
                intent.putExtra("photocakeimg", photo.toString());
                // The picked URI serves both as the picture shown at checkout and as the photo
                // image stored with the cart entry or order.
                intent.putExtra("image", photo.toString());
                intent.putExtra("shape", ((RadioButton) findViewById(rg_shape.getCheckedRadioButtonId())).getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the previous photo in place.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            photo = data.getData();
            img_photo.setImageURI(photo);
        }
    }
}
