/*
 * Draws the text as usual, then draws a red 3-pixel line over it from the bottom-left to the
 * top-right corner.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an old price struck through by a slanted line.
 */
public class ObliqueStrikeTextView extends TextView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ObliqueStrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Empty text gets no line, so a blank old price shows nothing.
        if (getText().length() > 0) {
            canvas.drawLine(0, getHeight(), getWidth(), 0, paint);
        }
    }
}
