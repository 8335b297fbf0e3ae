/*
 * Scales its drawable uniformly until it covers the padded content area and pins it to the
 * top-left corner, so any overflow is cut off at the right or bottom. Every constructor switches
 * the view to matrix scaling. The matrix is rebuilt whenever the frame or the layout changes.
 */
package com.zaldedex.trttelevizyon.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        recomputeImgMatrix();
    }

    /**
     * Runs before super.setFrame stores the new bounds, so the sizes read here are still the
     * previous frame's; the onLayout pass rebuilds the matrix with the new size.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

    private void init() {
        // setImageMatrix only takes effect in MATRIX mode; with other scale types the view
        // computes its own matrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void recomputeImgMatrix() {
        final Drawable d = getDrawable();
        if (d == null) {
            return;
        } else {

            final Matrix matrix = getImageMatrix();
            final float scaleFactor, scaleFactorWidth, scaleFactorHeight;
            // Comparing cross products picks the larger of the two factors. For example, a 100x100
            // drawable in a 300x200 area gives 3 by width and 2 by height; 100*200 is not greater
            // than 100*300, so 3 is used and the 300x300 image loses 100 px at the bottom.
            scaleFactorWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) d.getIntrinsicWidth();
            scaleFactorHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) d.getIntrinsicHeight();

            // scale so the drawable covers the view, anchored at the top-left
            scaleFactor = (d.getIntrinsicWidth() * (getHeight() - getPaddingTop() - getPaddingBottom())
                    > d.getIntrinsicHeight() * (getWidth() - getPaddingLeft() - getPaddingRight())) ?
                    scaleFactorHeight : scaleFactorWidth; // fit by height : fit by width

            // setScale replaces the whole matrix and clears any translation, which keeps the image
            // at the top-left.
            matrix.setScale(scaleFactor, scaleFactor);
            setImageMatrix(matrix);
        }
    }
}
