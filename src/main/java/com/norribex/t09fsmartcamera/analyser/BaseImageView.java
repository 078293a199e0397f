/*
 * An abstract ImageView overlay that keeps its own copy of the image matrix and caches its
 * horizontal scale. On each draw pass it stores the canvas and calls the subclass's draw() before
 * the normal image drawing. Subclasses paint with the shared paint and canvas. The helpers centre
 * a text box inside a span and draw blue or red star-shaped cursors.
 */
package com.norribex.t09fsmartcamera.analyser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class BaseImageView extends AppCompatImageView {
    /**
     * Set at the start of every onDraw. The cursor helpers draw into it, so they need an onDraw to
     * have run and belong inside draw().
     */
    protected Canvas canvas;

    /**
     * Horizontal scale entry of the last matrix passed to setImageMatrix. It is 0 until that first
     * call.
     */
    protected float scaleValue;

    protected int lineWidth = 2;

    protected int lineColor = Color.WHITE;

    protected int fontBackground = Color.argb(100, 255, 0, 0);

    private float fontSize = 20;

    private int cursorStrokeWidth = 2;

    private int cursorRadius = 6;

    private int fontOffset = 8;

    protected int borderColor = Color.argb(150, 255, 255, 0);

    protected int selectBorderColor = Color.argb(150, 255, 255, 200);

    protected Paint paint = new Paint();

    /**
     * Private copy returned by getImageMatrix in place of the superclass's matrix.
     */
    protected Matrix mCurrentMatrix = new Matrix();

    protected int borderWidth = 8;

    public BaseImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        // Matrix.set copies the values, so later changes the caller makes to its own matrix do not
        // alter this stored copy.
        this.mCurrentMatrix.set(matrix);

        float[] values = new float[9];
        matrix.getValues(values);
        // MSCALE_X equals the zoom only while the matrix has no rotation or skew.
        scaleValue = values[Matrix.MSCALE_X];
    }

    @Override
    public Matrix getImageMatrix() {
        // Changes a caller makes to the returned object alter this copy only. The displayed image
        // keeps its matrix until setImageMatrix is called again.
        return this.mCurrentMatrix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // The subclass overlay is drawn first, so the image content from super.onDraw lands on top
        // of it.
        draw();
        super.onDraw(canvas);
    }

    abstract public void draw();

    /**
     * description：获取字体要绘制的区域，使其在区域的中心
     */
    public Rect getFontRect(String text, int left, int bottom, int right, int top) {
        // Example with offset 8 and text 40 wide and 14 high, between left 0 and right 100: left =
        // (100-0-40)/2+0-8 = 22 and right = 22+40+16 = 78, so the box is padded by one offset on
        // each side.
        Rect rect = new Rect();
        // Sets the text size on the shared paint, and the size stays set for later text drawing.
        paint.setTextSize(getFontSize());
        paint.getTextBounds(text, 0, text.length(), rect);
        int w = rect.width();
        rect.left = (right - left - w) / 2 + left - getFontOffset();
        rect.right = rect.left + w + getFontOffset() * 2;
        int h = rect.height();
        // The box goes just above bottom when bottom exceeds the box height (text plus two
        // offsets). With bottom 200 that gives bottom 196 and top 166. Otherwise it goes just
        // below top, starting half an offset down.
        if (bottom - h - 2 * getFontOffset() > 0) {
            rect.bottom = bottom - getFontOffset() / 2;
            rect.top = rect.bottom - h - getFontOffset() * 2;
        } else {
            rect.top = top + getFontOffset() / 2;
            rect.bottom = rect.top + h + getFontOffset() * 2;
        }
        return rect;
    }

    /**
     * Draws a star of four lines through (x, y), each reaching cursorRadius from the centre: a
     * horizontal line, two 45-degree diagonals and a vertical line. It leaves the shared paint
     * with this colour and stroke width.
     */
    private void drawCursor(int color, float x, float y) {
        paint.setColor(color);
        paint.setStrokeWidth(getCursorStrokeWidth());
        // 左右两边横线
        canvas.drawLine(x - getCursorRadius(), y, x + getCursorRadius(), y, paint);
        // 从右上到左下斜线
        canvas.drawLine(x + (float) (getCursorRadius() * Math.cos(Math.PI / 4)), y - (float) (getCursorRadius() * Math.sin(Math.PI / 4)), x - (float) (getCursorRadius() * Math.cos(Math.PI / 4)), y + (float) (getCursorRadius() * Math.sin(Math.PI / 4)), paint);
        // 从左上到右下斜线
        canvas.drawLine(x - (float) (getCursorRadius() * Math.cos(Math.PI / 4)), y - (float) (getCursorRadius() * Math.sin(Math.PI / 4)), x + (float) (getCursorRadius() * Math.cos(Math.PI / 4)), y + (float) (getCursorRadius() * Math.sin(Math.PI / 4)), paint);
        canvas.drawLine(x, y - getCursorRadius(), x, y + getCursorRadius(), paint);
    }

    public void drawLowTCursor(float x, float y) {
        // Low point marker, drawn in blue.
        drawCursor(Color.BLUE, x, y);
    }

    public void drawHighTCursor(float x, float y) {
        // High point marker, drawn in red.
        drawCursor(Color.RED, x, y);
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontOffset() {
        return fontOffset;
    }

    public void setFontOffset(int fontOffset) {
        this.fontOffset = fontOffset;
    }

    public int getCursorStrokeWidth() {
        return cursorStrokeWidth;
    }

    public void setCursorStrokeWidth(int cursorStrokeWidth) {
        this.cursorStrokeWidth = cursorStrokeWidth;
    }

    public int getCursorRadius() {
        return cursorRadius;
    }

    public void setCursorRadius(int cursorRadius) {
        this.cursorRadius = cursorRadius;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getSelectBorderColor() {
        return selectBorderColor;
    }

    public void setSelectBorderColor(int selectBorderColor) {
        this.selectBorderColor = selectBorderColor;
    }
}
