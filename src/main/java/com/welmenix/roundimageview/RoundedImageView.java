/*
 * Clips drawing to an oval path rebuilt on every frame from the current size, so resizing needs no
 * extra handling.
 */
package com.welmenix.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;


/**
 * ImageView clipped to the oval of its bounds (a circle when square), used for avatars.
 */
public class RoundedImageView extends ImageView {
    private final Path mClipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first, or ovals would pile up in the reused path.
        mClipPath.reset();
        mClipPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // save and restore bound the clip to super.onDraw, so later drawing gets the canvas state
        // unchanged.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
