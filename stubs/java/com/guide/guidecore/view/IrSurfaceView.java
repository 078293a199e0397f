/*
 * Stand-in for view.IrSurfaceView of the USB thermal camera SDK (com.guide.guidecore): a plain View
 * that draws the latest camera frame, scaled and moved by setMatrix. While the shutter is closed it
 * keeps the frame it has.
 */
package com.guide.guidecore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class IrSurfaceView extends View {
    private final Matrix matrix = new Matrix();
    private volatile Bitmap frame;

    public IrSurfaceView(Context context) {
        super(context);
    }

    public IrSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMatrix(float scale, float dx, float dy) {
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        postInvalidate();
    }

    /** May be called from any thread. */
    public void doDraw(Bitmap bitmap, boolean shutterClosed) {
        if (shutterClosed || bitmap == null) return;
        frame = bitmap;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = frame;
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, null);
    }
}
