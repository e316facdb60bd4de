// Stand-in for android.support.design.widget.FloatingActionButton from com.android.support:design
// (not served on Maven Central): a plain ImageButton (android:src, android:background).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
