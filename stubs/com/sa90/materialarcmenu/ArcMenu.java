// Stand-in for com.sa90.materialarcmenu.ArcMenu from the MaterialArcMenu library (not served on
// Maven Central): instead of fanning its child FloatingActionButtons out from a menu button, it
// shows them all the time, one under the other, each clickable on its own.
package com.sa90.materialarcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ArcMenu extends LinearLayout {
    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
