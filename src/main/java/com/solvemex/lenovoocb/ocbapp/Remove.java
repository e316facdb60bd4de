/*
 * Reads the "User" node of Firebase once when the screen opens and lists the key of every user
 * that has no "Order" child. A progress dialog covers the read, and the remove button sends the
 * listed keys through an email share chooser. mDatabase and the dialog helpers come from
 * BaseActivity.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Remove extends BaseActivity {
    Button btn_remove,btn_show;
    ListView listView;
    ArrayList<String> strings=new ArrayList<>();
    ArrayList<String> date=new ArrayList<>();
    ArrayList<String> uid=new ArrayList<>();
    Context context=this;
    String s="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove);

        mDatabase= FirebaseDatabase.getInstance().getReference();
        btn_remove= findViewById(R.id.remove);
        btn_show= findViewById(R.id.show);
// The show button has a listener with an empty body, so pressing it does nothing.
btn_show.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    }
});
        listView= findViewById(R.id.list);

        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // share the listed user ids by email
                s="";
                // Each key is followed by a newline, so the keys "a" and "b" produce "a\nb\n".
                // Before the read finishes, strings is empty and the body is blank.
                for(int i=0;i<strings.size();i++)
                {
                    s=s+strings.get(i)+"\n";
                }
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                // Fill it with Data
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hello There");
                emailIntent.putExtra(Intent.EXTRA_TEXT, s);
                // This second call replaces "text/plain", so the chooser offers apps that handle
                // "message/rfc822".
                emailIntent.setType("message/rfc822");

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send email using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
                // Shows how many keys were shared; the count is 0 if the read has not finished
                // yet.
                Toast.makeText(context, ""+strings.size(), Toast.LENGTH_SHORT).show();
            }
        });
        showProgressDialog();
        // A single-value listener fetches the data once and does not update the list later.
        // strings is never cleared, which works because onCreate triggers the read only once per
        // instance.
        mDatabase.child("User").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // collect users that have no orders
                for(DataSnapshot dataSnapshot1:dataSnapshot.getChildren())
                {
                    // A user counts as having no orders only when the "Order" child is missing. An
                    // "Order" child that exists, even with little content, keeps the user out of
                    // the list.
                    if(!dataSnapshot1.child("Order").exists())
                    {
                        strings.add(dataSnapshot1.getKey());

                    }



                }
                ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(context,android.R.layout.simple_expandable_list_item_1,strings);

                listView.setAdapter(arrayAdapter);
                hideProgressDialog();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
            }
        });


    }
}
