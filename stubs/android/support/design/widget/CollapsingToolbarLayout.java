// Stand-in for android.support.design.widget.CollapsingToolbarLayout from com.android.support:design
// (not served on Maven Central): a FrameLayout that never collapses; its title and collapsed
// title colour go to the Toolbar among its direct children.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only framework Toolbar children get it; the library draws the title itself.
     */
    public void setTitle(CharSequence title) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar) {
                ((Toolbar) getChildAt(i)).setTitle(title);
            }
        }
    }

    public void setCollapsedTitleTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar) {
                ((Toolbar) getChildAt(i)).setTitleTextColor(color);
            }
        }
    }
}
