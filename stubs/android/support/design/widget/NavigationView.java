// Stand-in for android.support.design.widget.NavigationView from com.android.support:design
// (not served on Maven Central): a scrolling column with the app:headerLayout layout on top and
// one TextView per visible item of the app:menu resource below it (items of a sub-menu under a
// TextView with the sub-menu's title). Each entry's view id is its menu item id; clicking it calls
// the listener with that MenuItem.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    private final LinearLayout column;
    private View header;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        int headerLayout = resourceAttr(context, attrs, "headerLayout");
        if (headerLayout != 0) {
            header = LayoutInflater.from(context).inflate(headerLayout, column, false);
            column.addView(header);
        }
        int menuRes = resourceAttr(context, attrs, "menu");
        if (menuRes != 0) {
            PopupMenu popup = new PopupMenu(context, this);
            popup.getMenuInflater().inflate(menuRes, popup.getMenu());
            addEntries(popup.getMenu());
        }
    }

    /**
     * The index is ignored here and the one inflated header (or null) is returned, unlike the
     * library, which returns the header at that index.
     */
    public View getHeaderView(int index) {
        return header;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void addEntries(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView entry = new TextView(getContext());
            entry.setText(item.getTitle());
            int padding = dp(16);
            entry.setPadding(padding, dp(12), padding, dp(12));
            column.addView(entry, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (item.hasSubMenu()) {
                entry.setTextColor(Color.GRAY);
                addEntries(item.getSubMenu());
                continue;
            }
            entry.setId(item.getItemId());
            entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            entry.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            entry.setCompoundDrawablePadding(dp(32));
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener's boolean result is ignored here, whereas the library marks
                        // the item checked when the listener returns true.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static int resourceAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }
}
