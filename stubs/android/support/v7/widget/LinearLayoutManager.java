// Stand-in for android.support.v7.widget.LinearLayoutManager from com.android.support:recyclerview-v7
// (not served on Maven Central): tells the stand-in RecyclerView to put its items in one row
// (HORIZONTAL) or one column (VERTICAL). reverseLayout is not supported (callers pass false).
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; the real one reverses item order.
        this.orientation = orientation;
    }
}
