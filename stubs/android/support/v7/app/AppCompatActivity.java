// Stand-in for android.support.v7.app.AppCompatActivity from com.android.support:appcompat-v7
// (not served on Maven Central): a FragmentActivity whose support action bar is the platform
// Toolbar action bar (Activity.setActionBar), so it needs a NoActionBar theme. Menus inflated in
// onCreateOptionsMenu then show in that toolbar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = new ActionBar(getActionBar());
    }

    /**
     * Null until setSupportActionBar, unlike the real theme bar.
     */
    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }
}
