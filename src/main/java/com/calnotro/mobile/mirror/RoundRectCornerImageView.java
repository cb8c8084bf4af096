/*
 * Image view that clips everything it draws to a rounded rectangle with a fixed 70-pixel corner
 * radius.
 */
package com.calnotro.mobile.mirror;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundRectCornerImageView extends AppCompatImageView {
    private float cornerRadius = 70.0f;
    private RectF bounds;
    private Path roundPath;

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    private void initPath() {
        roundPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are rebuilt on each draw from the current size and the path is reset so old
        // shapes do not pile up. The clip is set before super.onDraw so the image itself is cut.
        bounds = new RectF(0, 0, getWidth(), getHeight());
        roundPath.reset();
        roundPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
    }
}
