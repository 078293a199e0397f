/*
 * Draws the picture through a matrix rebuilt on every change. That matrix is a fit-and-centre
 * base, then the user's zoom and pan, then a correction that centres the picture on any axis where
 * it is smaller than the view and otherwise closes gaps at the edges. The detectors only change
 * the user matrix and call applyMatrix. onTouchEvent feeds them every event and tells the parent
 * whether to intercept.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A preview page: the picture fits the view, two fingers zoom it (1x to 4x), one finger pans it
 * while zoomed, a double tap toggles 2x. While not zoomed, touches are left to the pager.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * Holds only the user's zoom and pan. The fit is recomputed from the drawable and the view
     * size each time, and this matrix is not reset when the drawable changes.
     */
    private final Matrix mOuterMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the step so the scale stops at a limit. At 3.5x, a factor of 1.5 would
                // give 5.25x, so the factor becomes 4 / 3.5 and the result is exactly 4x; below 1x
                // the scale snaps back to 1x.
                float target = getCurrentScale() * factor;
                if (target < 1f) {
                    factor = 1f / getCurrentScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getCurrentScale();
                }
                // Scaling about the fingers' focus keeps the point under them still.
                mOuterMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x, one-finger drags do not move the picture.
                if (getCurrentScale() > 1f) {
                    mOuterMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // While zoomed, a double tap clears all zoom and pan; at 1x it doubles the scale
                // around the tapped point.
                if (getCurrentScale() > 1f) {
                    mOuterMatrix.reset();
                } else {
                    mOuterMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Back to the fitted picture, no zoom.
     */
    public void reset() {
        mOuterMatrix.reset();
        applyMatrix();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mOuterMatrix.getValues(values);
        // Only uniform scales and translations are ever posted, so the x scale equals the zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // applyMatrix returns early while the view has no size yet, and onSizeChanged fits the
        // picture later.
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    /**
     * Fits the drawable to the view, centred, then applies the zoom and keeps the zoomed picture over
     * the view's edges.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // Nothing can be fitted without a drawable, a laid-out size and a positive intrinsic size;
        // a color drawable, for example, reports -1.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        Matrix matrix = new Matrix();
        // CENTER scales uniformly to fit and centres the picture. A 2000x1000 picture in a
        // 1000x1000 view becomes 1000x500, with 250 px above and below.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        matrix.postConcat(mOuterMatrix);
        RectF shown = new RectF(src);
        matrix.mapRect(shown);
        float dx = 0, dy = 0;
        // On an axis where the picture is no wider than the view, it is centred, overriding any
        // pan. When it is wider, a gap at one edge is closed by shifting the picture back to that
        // edge.
        if (shown.width() <= getWidth()) {
            dx = (getWidth() - shown.width()) / 2 - shown.left;
        } else if (shown.left > 0) {
            dx = -shown.left;
        } else if (shown.right < getWidth()) {
            dx = getWidth() - shown.right;
        }
        if (shown.height() <= getHeight()) {
            dy = (getHeight() - shown.height()) / 2 - shown.top;
        } else if (shown.top > 0) {
            dy = -shown.top;
        } else if (shown.bottom < getHeight()) {
            dy = getHeight() - shown.bottom;
        }
        // The correction also goes into the user matrix, so the next gesture starts from the
        // corrected position.
        mOuterMatrix.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        boolean zoomed = getCurrentScale() > 1f || event.getPointerCount() > 1;
        // While zoomed or with two fingers down, the pager is asked not to intercept. At 1x with
        // one finger, the pager can take the swipe.
        getParent().requestDisallowInterceptTouchEvent(zoomed);
        return true;
    }
}
