// Stand-in for fr.castorflex.android.circularprogressbar.CircularProgressBar from
// com.github.castorflex.smoothprogressbar:library-circular (not served on Maven Central):
// an indeterminate platform ProgressBar (colour through android:indeterminateTint).
package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
