// Stand-in for android.support.v7.widget.CardView from com.android.support:cardview-v7
// (not served on Maven Central): a FrameLayout with a rounded background and an elevation,
// read from app:cardBackgroundColor (default white), app:cardCornerRadius and app:cardElevation.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        TypedArray a = attr(context, attrs, "cardBackgroundColor");
        background.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        a = attr(context, attrs, "cardCornerRadius");
        background.setCornerRadius(a.getDimension(0, 0));
        a.recycle();
        setBackground(background);
        a = attr(context, attrs, "cardElevation");
        setElevation(a.getDimension(0, 0));
        a.recycle();
    }

    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[]{id});
    }
}
