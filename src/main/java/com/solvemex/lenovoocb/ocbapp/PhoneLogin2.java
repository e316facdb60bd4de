/*
 * Verifies a phone number with a one-time SMS code through Firebase phone auth, then registers the
 * signed-in user with a web service. Control runs from onCreate, which calls send_sms, to
 * onCodeSent, which stores the verification id. The submit button then leads through a permission
 * check to verify, verifyPhoneNumber and signinwithphone. After sign-in, registerInBackground
 * mails a welcome message on a worker thread, and on the main thread saveUser posts the user's
 * details and finishes the screen. The steps hand data to each other through the fields
 * verification_code, id, email, name and tokenid, so they must run in this order.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLogin2 extends AppCompatActivity {
    Session session;
    EditText et_enterotp;
    TextView tv_titlemob,tv_runningotp,tv_resendotp,button_submit;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    FirebaseAuth auth;
    /**
     * verification_code stays null until onCodeSent fills it. name starts as "guest" and keeps
     * that value when no email account is found.
     */
    String verification_code,input_code="",email,name="guest",tokenid;
    Context context=this;
    private ProgressDialog mProgressDialog;
    private DatabaseReference mDatabase;
    Connectiondetector connectiondetector;
    String mainnumber="",id;
    Toolbar toolbar;
    JSONObject reply;
    public static final String MyPREFERENCES="MyPrefs11";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    public static final String cu_id="cuid";
    /**
     * Request code that onRequestPermissionsResult checks to tell this GET_ACCOUNTS request apart
     * from others.
     */
    private static final int PERMISSIONS_REQUEST_SEND_PERMISSION = 105;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login2);

        toolbar= findViewById(R.id.toolbar);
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

        connectiondetector=new Connectiondetector(getApplicationContext());
        tv_titlemob= findViewById(R.id.mobilenumber);
        tv_runningotp= findViewById(R.id.runningtime);
        tv_resendotp= findViewById(R.id.resendotp);
        et_enterotp= findViewById(R.id.enterotp);
        button_submit= findViewById(R.id.submit);
        // The number from the "number" extra is used unchanged both for Firebase verification and
        // as the "num" field sent to the server.
        mainnumber = getIntent().getStringExtra("number");
        tv_titlemob.setText(mainnumber);
        mDatabase= FirebaseDatabase.getInstance().getReference();
        auth=FirebaseAuth.getInstance();

        // Only onCodeSent moves the flow forward. The other two callbacks just show a toast, so
        // sign-in always waits for the user to type the code and press submit.
        mCallbacks=new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                Toast.makeText(PhoneLogin2.this, "onVerificationCompleted"+phoneAuthCredential, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Toast.makeText(PhoneLogin2.this, "onVerificationFailed"+e, Toast.LENGTH_SHORT).show();
            }



            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken
                    forceResendingToken) {
                super.onCodeSent(verificationId, forceResendingToken);
                // Stored so verify can pair it with the typed code; until this runs, verify
                // refuses with "code is not sent yet".
                verification_code=verificationId;
                Toast.makeText(PhoneLogin2.this, "code is sent to your mobile number", Toast.LENGTH_SHORT).show();
            }
        };
        // The code is requested as soon as the screen is created. Any exception is only printed,
        // and the screen stays open without a code.
        try {
            send_sms();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (connectiondetector.isConnectingToInternet()) {
                    // On API 23 and later without GET_ACCOUNTS, the click only asks for the
                    // permission, and verify runs later from onRequestPermissionsResult if it is
                    // granted. Older versions grant it at install, so verify runs at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, PERMISSIONS_REQUEST_SEND_PERMISSION);
            }

            else
            {
                verify();
            }
                }else{
                    Toast.makeText(PhoneLogin2.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == PERMISSIONS_REQUEST_SEND_PERMISSION){
            // An empty grantResults array, which arrives when the request is interrupted, is
            // treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                verify();
            }
            else {
                Toast.makeText(this,"Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this,"Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();

        }
    }



    /**
     * Posts the user's fields as a form and expects a JSON reply with "message" and "id". The id
     * is saved under cu_id in MyPREFERENCES, and then the activity finishes. Every outcome,
     * whether failure, success or bad JSON, hides the progress dialog that verify opened.
     */
    public void saveUser(String name,String email,String pass,String uid,String city,String tokenid) {
        String url = "https://www.sweetcrumb.example/ApplicationService/userlogin.php";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        requestParams.put("fname", name);
        requestParams.put("email", email);
        requestParams.put("num",mainnumber);
        requestParams.put("country","INDIA");
        requestParams.put("pass",pass);
        requestParams.put("uid",uid);
        requestParams.put("city",city);
        requestParams.put("tokenid",tokenid);

        client.post(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers,
                                  String s, Throwable throwable) {
                Toast.makeText(PhoneLogin2.this, "Sorry", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // If the reply is not JSON or lacks "message" or "id", getString throws
                    // JSONException, the user sees "Sorry", and the screen stays open.
                    reply = new JSONObject(s);
                    String msg = reply.getString("message");
                   String id = reply.getString("id");
                    sharedpreferences=getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                    editor=sharedpreferences.edit();
                    editor.putString(cu_id,id);
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();
                    hideProgressDialog();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PhoneLogin2.this, "Sorry", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }

            }
        });

    }


    public void send_sms()
    {
        // Uses a 60-second timeout, and the results come back through mCallbacks bound to this
        // activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(mainnumber,60L, TimeUnit.SECONDS,this, mCallbacks);
    }

    public void signinwithphone(PhoneAuthCredential credential)
    {
        auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if(task.isSuccessful())
                {
                    // The Firebase uid is kept in id so registerInBackground can pass it to
                    // saveUser.
                    id=auth.getCurrentUser().getUid();
                    Toast.makeText(PhoneLogin2.this, "user signedin successfully", Toast.LENGTH_SHORT).show();
                    Pattern gmailPattern = Patterns.EMAIL_ADDRESS;
                    Account[] accounts = AccountManager.get(context).getAccounts();
                    // Each account name that matches the email pattern overwrites email, so the
                    // last match wins. With no match, email stays null.
                    for (Account account : accounts) {
                        if (gmailPattern.matcher(account.name).matches()) {
                            email = account.name;
                            Toast.makeText(context, ""+email, Toast.LENGTH_SHORT).show();
                        }
                    }
                    registerInBackground();
                }

                else
                {
                    Toast.makeText(context, "unsuccessfull", Toast.LENGTH_SHORT).show();
                    // Sign-in failure ends the flow here, so the dialog has to be closed on this
                    // path.
                    hideProgressDialog();
                }
            }
        });
    }


    public void verify() {
        input_code=et_enterotp.getText().toString();
        if (input_code.equals("")) {
            Toast.makeText(context, "enter code", Toast.LENGTH_SHORT).show();
        }
        else if (verification_code == null) {
            Toast.makeText(context, "code is not sent yet", Toast.LENGTH_SHORT).show();
        }
        else {
            // The dialog stays up until sign-in fails or saveUser gets a response.
            showProgressDialog();
            verifyPhoneNumber(verification_code, input_code);
        }
    }


    public void verifyPhoneNumber(String verifycode,String inputcode)
    {
        // The credential is built locally without any check. A wrong code only shows up as a
        // failed task in signinwithphone.
        PhoneAuthCredential credential=PhoneAuthProvider.getCredential(verifycode,inputcode);

        signinwithphone(credential);
    }
    @Override
    public void onBackPressed() {
        // After super finishes this activity, PhoneLogin1 is started again.
        super.onBackPressed();
        startActivity(new Intent(this,PhoneLogin1.class));
    }

    // Sends the welcome mail off the main thread, then registers the user with the server
    private void registerInBackground() {
        new AsyncTask<Void,Void,String>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // For an address of the form local@domain, name becomes local. A null email
                    // throws here; the catch records the message, and no mail is sent.
                    int i = email.indexOf("@");
                    name = email.substring(0, i);
                    String m1 = "<html><body><h4><b>Welcome to Sweet Crumb Bakery</b></h4><br/></body></html>";
                    String m2 ="<html><body><br/><b>Mr/Miss</b></body></html> ";
                    String m3 = "<html><body><br/><b>we always at  your service....for deliverying Happiness at your doorstep</b></body></html> ";
                    // The HTML fragments are joined around name. mail later reduces this to plain
                    // text.
                    String message = m1+m2+name+m3;
                    mail(email, Html.fromHtml(message), "Sweet Crumb Bakery");

                } catch (Exception ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread. With a null email, name keeps its earlier value,
                // "guest" by default, and email is sent to the server as null.
                if (email != null) {
                    int i = email.indexOf("@");
                    name = email.substring(0, i);
                }
                tokenid = FirebaseInstanceId.getInstance().getToken();
                // Each user gets a password of their own, sent in the request body.
                saveUser(name,email,new BigInteger(130, new SecureRandom()).toString(32),id,AfterLogin.cityofuser,tokenid);
            }
        }.execute(null,null,null);
    }

    public void mail(String email,Spanned message,String subject)
    {
        // SMTP over SSL on port 465 with authentication turned on.
        Properties props = new Properties();
        props.put("mail.smtp.host", "smtp.gmail.com");
        props.put("mail.smtp.socketFactory.port", "465");
        props.put("mail.smtp.socketFactory.class",
                "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", "465");
        session = Session.getDefaultInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("noreply@sweetcrumb.example", "YOUR_SMTP_PASSWORD");
            }
        });
        try{
            MimeMessage mm=new MimeMessage(session);
            mm.setFrom(new InternetAddress("noreply@sweetcrumb.example"));
            mm.addRecipient(Message.RecipientType.TO,new InternetAddress(email));
            mm.setSubject(subject);
            // Concatenating with "" calls toString on the Spanned, which drops the HTML markup, so
            // the body goes out as plain text.
            mm.setText(""+message);
            // Transport.send blocks on the network, which is why mail is called from
            // doInBackground. A MessagingException is only printed.
            Transport.send(mm);
        } catch (MessagingException e)
        {
            e.printStackTrace();
        }
    }
    public void showProgressDialog() {
        // The dialog is created once and reused. It cannot be cancelled, so the user cannot
        // dismiss it while login is running.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Login...please wait");
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was ever created or the dialog is already dismissed, so each
        // failure path can call it without checking first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
