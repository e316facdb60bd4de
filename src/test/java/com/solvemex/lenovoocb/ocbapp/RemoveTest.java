package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RemoveTest extends AppTestBase {

    @Test
    public void usersWithoutOrdersAreListedAndOfferedByMail() {
        Remove remove = Robolectric.buildActivity(Remove.class).setup().get();
        idle();
        ListView list = remove.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertEquals("u2", list.getItemAtPosition(0));
        assertEquals("u3", list.getItemAtPosition(1));

        remove.findViewById(R.id.remove).performClick();
        assertEquals("2", toast());
        Intent chooser = started(remove);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("u2\nu3\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
