/*
 * A FrameLayout that paints a tinted cursor image at a point set by updateCursor. init loads and
 * tints the bitmap, turns on drawing, and records the view size once the first layout has run.
 * updateCursor centres the cursor on the given point, clamps it so at most half the cursor leaves
 * the view, and invalidates. onDraw then paints the cursor shifted right by 3 dp. Because onDraw
 * runs before children are drawn, the cursor sits beneath any child views.
 */
package com.norribex.t09fsmartcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class CursorMoveFrameLayout extends FrameLayout {
    /**
     * x and y are the bitmap's top-left corner in view pixels, not the point passed to
     * updateCursor.
     */
    private int x ;
    private int y;
    private Paint paint;

    private Bitmap cursorBitmap;
    private Rect srcRect,targetRect;
    /**
     * 3 dp in pixels: at density 2.0 this is 6 px.
     */
    private int cursorOffsetPx ;

    /**
     * Both stay 0 until the posted runnable runs after layout. Until then updateCursor pins the
     * cursor near the top-left, and later size changes are never picked up.
     */
    private int viewWidth;
    private int viewHeight;

    public CursorMoveFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public CursorMoveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CursorMoveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        cursorOffsetPx = (int)(getResources().getDisplayMetrics().density*3);
        paint = new Paint();
        cursorBitmap = tintBitmap(0xFF008577,BitmapFactory.decodeResource(context.getResources(), R.mipmap.cursor));
        srcRect = new Rect(0,0,cursorBitmap.getWidth(),cursorBitmap.getHeight());
        targetRect = new Rect(0,0,cursorBitmap.getWidth(),cursorBitmap.getHeight());
        // A ViewGroup skips onDraw by default. Without this the cursor would never be painted.
        setWillNotDraw(false);

        post(new Runnable() {
            @Override
            public void run() {
                viewWidth = getWidth();
                viewHeight = getHeight();
            }
        });
    }

    /**
     * 此处方法不一定所有图片都适用
     * */
    public static Bitmap tintBitmap(int color, Bitmap orginBitmap){
        // SRC_IN keeps each source pixel's alpha but replaces its color with the tint, so the
        // shape stays and every visible pixel takes the one color.
        Paint paint = new Paint();
        paint.setColor(color);

        Bitmap bitmap = Bitmap.createBitmap(orginBitmap
                .getWidth(), orginBitmap.getHeight(), orginBitmap.getConfig());//创建一个位图
        Canvas canvas = new Canvas(bitmap);//创建画布

        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(orginBitmap, 0, 0, paint);//将原始图片画到画布上
        return bitmap;
    }

    public int getCursorHalfWidth(){
        return cursorBitmap.getWidth()/2;
    }

    public int getCursorHalfHeight(){
        return cursorBitmap.getHeight()/2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(cursorBitmap,x+ cursorOffsetPx,y,paint);
    }

    /**
     * Example with a 40×40 cursor in a 1080 px wide view. x=1070 gives 1050, under the limit 1060,
     * so it is kept. x=-10 gives -30, below -20, so it is clamped to -20.
     */
    public void updateCursor(int x, int y){
        int cursorWidth = cursorBitmap.getWidth();
        int cursorHeight = cursorBitmap.getHeight();
        this.x = (x - cursorWidth/2);
        this.y = y - cursorHeight/2;
        if(this.x < -cursorWidth/2){
            this.x = -cursorWidth/2;
        }
        if(this.y < -cursorHeight/2){
            this.y = -cursorHeight/2;
        }
        // The right and bottom limits let half the cursor pass the edge, mirroring the left and
        // top limits.
        if(this.x >= viewWidth-cursorWidth/2){
            this.x = viewWidth-cursorWidth/2;
        }
        if(this.y >= viewHeight-cursorHeight/2){
            this.y = viewHeight-cursorHeight/2;
        }
        Log.v("CursorMoveFrameLayout", " x ="+this.x + " y = "+this.y);
        Log.v("CursorMoveFrameLayout", " deadPixelX ="+x + " deadPixelY = "+y);
        invalidate();
    }
}
