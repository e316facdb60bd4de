/*
 * Tests the two-screen phone sign-in. PhoneLogin1 takes the number and opens PhoneLogin2, which
 * checks the typed code against the one sent to "+91" plus the number. A correct code signs in
 * with FirebaseAuth, mails a welcome through the SMTPS server from ServerTestBase, registers the
 * user with the backend, stores the backend id as "cuid" in "MyPrefs11", and finishes the screen.
 * The GET_ACCOUNTS permission and a "com.google" account are set up first because the welcome's
 * address and name come from that account. With no account, the user is welcomed as guest.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jakarta.mail.internet.MimeMessage;

public class PhoneLoginTest extends ServerTestBase {

    @Test
    public void onlyTheSentCodeSignsInThenMailsRegistersAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // The name checked later, "asha", is this account's part before "@", and the welcome mail
        // goes to this address.
        shadowOf(AccountManager.get(app)).addAccount(new Account("asha@mail.example", "com.google"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.phonelogin).performClick();
        PhoneLogin1 number = next(main, PhoneLogin1.class);
        ((EditText) number.findViewById(R.id.number)).setText("9876543210");
        number.findViewById(R.id.sendsms).performClick();
        PhoneLogin2 login = next(number, PhoneLogin2.class);
        assertEquals("code is sent to your mobile number", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.submit).performClick();
        // Submitting an empty field is refused before any code is compared.
        assertEquals("enter code", ShadowToast.getTextOfLatestToast());

        // lastCodeSent answers the code the auth layer sent to this number, so the test can type
        // both a wrong code and the right one.
        String code = PhoneAuthProvider.lastCodeSent("+919876543210");
        EditText field = login.findViewById(R.id.enterotp);
        // Picks a wrong code that always differs from the sent one: "111111" only when the sent
        // code is itself "000000".
        field.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("unsuccessfull", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves nobody signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        field.setText(code);
        login.findViewById(R.id.submit).performClick();
        // Sign-in, mailing and registration finish asynchronously, and the screen finishing marks
        // their end.
        waitUntil(login::isFinishing);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        MimeMessage welcome = mail.getReceivedMessages()[0];
        assertEquals("asha@mail.example", welcome.getAllRecipients()[0].toString());
        assertEquals("Sweet Crumb Bakery", welcome.getSubject());
        assertTrue(GreenMailUtil.getBody(welcome).contains("asha"));
        assertEquals("Welcome asha, you are registered", ShadowToast.getTextOfLatestToast());
        // The backend record has an empty city because phone sign-in sets none.
        assertEquals("{\"success\":1,\"city\":\"\",\"name\":\"asha\"}", call("Fetchuserdata.php", "uid", uid));
        // userlogin.php answers an id for this uid, and it must match the one the app saved under
        // "cuid".
        String id = new JSONObject(call("userlogin.php", "uid", uid, "fname", "asha")).getString("id");
        assertEquals(id, app.getSharedPreferences("MyPrefs11", Context.MODE_PRIVATE).getString("cuid", null));
    }

    @Test
    public void aCodeBeforeItIsSentIsRefusedAndWithoutAMailAccountTheUserIsAGuest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // The number is passed with its "+91" prefix already added, in the same form PhoneLogin1
        // sends it.
        Intent intent = new Intent(app, PhoneLogin2.class).putExtra("number", "+919876500002");
        ActivityController<PhoneLogin2> screen = Robolectric.buildActivity(PhoneLogin2.class, intent);
        // Only onCreate has run, so the code-sent callback has not arrived yet.
        PhoneLogin2 login = screen.create().get();
        EditText field = login.findViewById(R.id.enterotp);
        field.setText("123456");
        login.findViewById(R.id.submit).performClick();
        assertEquals("code is not sent yet", ShadowToast.getTextOfLatestToast());

        // Starting and resuming the activity, then idling, lets the code-sent callback arrive.
        screen.start().resume();
        idle();
        field.setText(PhoneAuthProvider.lastCodeSent("+919876500002"));
        login.findViewById(R.id.submit).performClick();
        waitUntil(login::isFinishing);
        // No account was added in this test, so the welcome names the user as guest.
        assertEquals("Welcome guest, you are registered", ShadowToast.getTextOfLatestToast());
    }
}
