// Stand-in for android.support.v7.app.ActionBar from com.android.support:appcompat-v7
// (not served on Maven Central): passes calls on to the platform action bar of the activity.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
