package com.norribex.t09fsmartcamera.view.shotscreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;

import java.util.ArrayList;

/**
 * Makes the picture that is saved or recorded: the IR frame as the IR view shows it, with what is
 * drawn over that view on screen (the analysers, the temperature readings, the centre mark).
 */
public class DrawBitmapMarkHelper {

    private final Activity mActivity;

    public DrawBitmapMarkHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * The frame is scaled to the IR view's width, by the same factor down, as the screen draws it
     * (cropped at the bottom of a view shorter than the frame; its own size when the view is null
     * or not laid out). Each overlay that is shown is drawn at its on-screen place relative to the
     * IR view, so the navigation bar and screen density need no correction here. Any of the
     * overlays may be null. A non-zero rotate turns the result clockwise by that many degrees.
     */
    public Bitmap drawMarkOnIrBitmap(Bitmap irBitmap, ArrayList<AnalysersInterface> analysers, View tempView,
                                     View centreView, ViewGroup irLayout, int rotate, boolean hasNavigationBar,
                                     float density) {
        if (irBitmap == null) {
            return null;
        }
        int width = irBitmap.getWidth();
        int height = irBitmap.getHeight();
        if (irLayout != null && irLayout.getWidth() > 0 && irLayout.getHeight() > 0) {
            width = irLayout.getWidth();
            height = irLayout.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(irBitmap, null, new Rect(0, 0, width, irBitmap.getHeight() * width / irBitmap.getWidth()), new Paint(Paint.FILTER_BITMAP_FLAG));
        if (irLayout != null) {
            if (analysers != null) {
                for (AnalysersInterface analyser : analysers) {
                    if (analyser instanceof View) {
                        drawViewAt(canvas, (View) analyser, irLayout);
                    }
                }
            }
            drawViewAt(canvas, tempView, irLayout);
            drawViewAt(canvas, centreView, irLayout);
        }
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            result = Bitmap.createBitmap(result, 0, 0, width, height, matrix, true);
        }
        return result;
    }

    private void drawViewAt(Canvas canvas, View view, View irLayout) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] viewXY = new int[2];
        int[] irXY = new int[2];
        view.getLocationInWindow(viewXY);
        irLayout.getLocationInWindow(irXY);
        canvas.save();
        canvas.translate(viewXY[0] - irXY[0], viewXY[1] - irXY[1]);
        view.draw(canvas);
        canvas.restore();
    }
}
