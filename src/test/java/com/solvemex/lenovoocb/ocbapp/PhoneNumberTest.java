/*
 * Checks that PhoneLogin1 refuses an empty or invalid number with a toast and starts nothing. A
 * valid ten-digit number opens PhoneLogin2 with "+91" prepended, and PhoneLogin1 finishes.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhoneNumberTest extends AppTestBase {

    @Test
    public void numberIsCheckedBeforeTheCodeScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.phonelogin).performClick();
        PhoneLogin1 login = next(main, PhoneLogin1.class);
        EditText number = login.findViewById(R.id.number);

        login.findViewById(R.id.sendsms).performClick();
        assertEquals("Please enter number", toast());
        // The refused samples are too short, start with 6, or contain a dash. Each sample is also
        // the assertion message, so a failure names it.
        for (String bad : new String[]{"98765", "6876543210", "98765-4321"}) {
            number.setText(bad);
            login.findViewById(R.id.sendsms).performClick();
            assertEquals(bad, "Enter Valid Number", toast());
        }
        // None of the refused attempts started an activity.
        assertNull(started(login));

        number.setText("9876543210");
        login.findViewById(R.id.sendsms).performClick();
        Intent code = started(login);
        assertEquals(PhoneLogin2.class.getName(), code.getComponent().getClassName());
        assertEquals("+919876543210", code.getStringExtra("number"));
        assertTrue(login.isFinishing());
    }
}
