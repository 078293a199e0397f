/*
 * Pans and pinch-zooms a TextureView by rebuilding its transform matrix from touch events. The
 * first finger snapshots the shared backup matrix and the start point. A second finger farther
 * than 10 px away switches to zoom around the two fingers' midpoint. Each move applies the
 * translation or the distance ratio to that snapshot, sets the result on the TextureView, and
 * writes it into backupMatrix. The caller passes that matrix in, so it sees every update and the
 * next gesture continues from it.
 */
package com.norribex.t09fsmartcamera;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

/**
 * 手势触摸监听
 */
public final class GestureTouchListener implements View.OnTouchListener {

    /** 无状态 */
    private static final int MODE_IDLE = 0;

    /** 拖动图片 */
    private static final int MODE_DRAG = 1;

    /** 缩放图片 */
    private static final int MODE_ZOOM = 2;

    /**
     * 当前模式
     */
    private int mode = MODE_IDLE;
    /**
     * 存储用户当前操作的图像矩阵，初始状态为单位矩阵，即默认显示图像时是正常状态
     * 支持的操作：缩放、拖动
     */
    private Matrix matrix = new Matrix();

    //备份Matrix，记录之前的缩放、平移变化
    private Matrix backupMatrix;
    /** 记录开始时的触摸点 */
    private PointF startPoint = new PointF();

    /** 中点 */
    private PointF midPoint;

    /** 两指距离 */
    private float startDis;

    /**
     * This is the snapshot taken at gesture start. Each move rebuilds from it, so deltas never
     * compound across frames.
     */
    private Matrix currentMatrix = new Matrix();

    private TextureView mTextureView;

    /**
     * backupMatrix is kept by reference and overwritten on every applied move.
     */
    public GestureTouchListener(Matrix backupMatrix,TextureView textureView) {
        this.backupMatrix = backupMatrix;
        this.mTextureView = textureView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Masking with 0xff drops the pointer-index bits, so pointer down and up events match
        // whichever finger caused them.
        switch (event.getAction()&0x000000ff) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_DRAG;
                currentMatrix.set(backupMatrix);
                //记录下按下位置，用于移动
                startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. Moves are then ignored until a fresh
            // ACTION_DOWN, even if one finger stays down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_IDLE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDis = distance(event);
                // The 10 px floor keeps the scale ratio from dividing by a tiny finger distance:
                // fingers set down closer than that keep dragging.
                if (startDis > 10f) {
                    //手指之间的距离大于10,标为缩放事件
                    mode = MODE_ZOOM;
                    midPoint = mid(event);
                    // The snapshot is retaken so the zoom builds on any drag made before the
                    // second finger arrived.
                    currentMatrix.set(backupMatrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    //平移
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    //恢复，移动多少距离
                    matrix.set(currentMatrix);
                    //matrix进行的是叠加操作，所以需要先用currentMatrix恢复原状，然后再叠加x y轴移动距离
                    matrix.postTranslate(dx, dy);
                    mTextureView.setTransform(matrix);
                    // Writing back means the next ACTION_DOWN starts from where this gesture left
                    // the view.
                    backupMatrix.set(matrix);
                } else if (mode == MODE_ZOOM) {
                    //两点触控缩放
                    float endDis = distance(event);
                    if (endDis > 10f) {
                        // Example: fingers 200 px apart at start and 300 px now give a scale of
                        // 1.5. The midpoint stays fixed from the start, so moving both fingers
                        // together does not pan.
                        float scale = endDis / startDis;
                        //恢复到还没缩放的状态,都是按照原始状态去缩放
                        matrix.set(currentMatrix);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        mTextureView.setTransform(matrix);
                        backupMatrix.set(matrix);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 两点间的距离
     */
    @SuppressWarnings("deprecation")
    private float distance(MotionEvent event) {
        // Only pointer indices 0 and 1 are used, so a third finger has no effect.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 两点间的中点
     */
    @SuppressWarnings("deprecation")
    private PointF mid(MotionEvent event) {
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }
}
