// Stand-in for android.support.v7.widget.GridLayoutManager from com.android.support:recyclerview-v7
// (not served on Maven Central): tells the stand-in RecyclerView to put its items spanCount to a
// row (VERTICAL, the default) or to a column (HORIZONTAL). reverseLayout is not supported
// (callers pass false).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = spanCount;
    }
}
