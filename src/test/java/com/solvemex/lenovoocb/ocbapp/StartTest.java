/*
 * Checks how MainActivity routes at launch. Signed out, it starts nothing and offers phone sign-in
 * and guest entry, and pressing back on PhoneLogin1 starts MainActivity again. Signed in, it goes
 * straight to AfterLogin. Both routes to AfterLogin finish MainActivity.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void signedOutOffersPhoneSignInAndGuest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed out, the launcher stays on screen and starts nothing by itself.
        assertEquals(null, started(main));

        main.findViewById(R.id.phonelogin).performClick();
        PhoneLogin1 login = next(main, PhoneLogin1.class);
        login.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());

        main.findViewById(R.id.guest).performClick();
        assertEquals(AfterLogin.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInGoesStraightHome() {
        // Signing in before the activity is built is what sends it straight home.
        FirebaseAuth.getInstance().signIn("+919876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(AfterLogin.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
