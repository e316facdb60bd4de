/*
 * Finds Remove among the app's launcher entries by class name, checks its label, and starts it
 * with that launcher intent. Its list shows the users without orders in the test data, u2 and u3.
 * The remove button toasts their count and offers them as a plain-text mail through a chooser.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RemoveTest extends AppTestBase {

    @Test
    public void usersWithoutOrdersAreListedAndOfferedByMail() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = null;
        // Keeps the last matching entry. If Remove is not a launcher entry, entry stays null and
        // the label check below throws NullPointerException.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.equals(Remove.class.getName())) {
                entry = info;
            }
        }
        assertEquals("Users without orders", entry.loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString());
        Remove remove = Robolectric.buildActivity(Remove.class, launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup().get();
        // idle lets the list load before it is counted.
        idle();
        ListView list = remove.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertEquals("u2", list.getItemAtPosition(0));
        assertEquals("u3", list.getItemAtPosition(1));

        remove.findViewById(R.id.remove).performClick();
        // The toast shows the number of listed users.
        assertEquals("2", toast());
        Intent chooser = started(remove);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // Each user id is followed by a newline, so two users give "u2\nu3\n".
        assertEquals("u2\nu3\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        // A second press must give the same text, not the list appended twice.
        remove.findViewById(R.id.remove).performClick();
        Intent again = started(remove).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("u2\nu3\n", again.getStringExtra(Intent.EXTRA_TEXT));
    }
}
