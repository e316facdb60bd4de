// Stand-in for android.support.v7.widget.Toolbar from com.android.support:appcompat-v7
// (not served on Maven Central): the platform Toolbar under the support name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
