/*
 * Turns touches on a camera image into selection, dragging and long-press of temperature analysers
 * held by a ManagerAnalyser, and keeps a scale Matrix that maps image coordinates to view
 * coordinates. initAnalyser must run first: it stores the manager and image size, then on the
 * first layout works out the view centre and the fit scale and hands the matrix to the manager.
 * Each touch is mapped through the inverse of that matrix to find the analyser under the finger.
 * In temperature-difference mode, taps on two different analysers build a pair that is kept in
 * analyserDeltaTempList and reported to the listener. zoomOnCamera rescales the matrix about the
 * view centre and pushes it to every analyser through the manager.
 */
package com.norribex.t09fsmartcamera.analyser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserMarkType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;

import java.util.ArrayList;

public class AnalyserIfrCameraShow extends RelativeLayout {

    private static final String TAG = "AnalyserIfrCameraShow";
    private static final int NONE = 0;
    /**
     * In ACTION_MOVE only DRAG moves the selected analyser; other modes leave moves consumed
     * without effect.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Context context;
    public AnalysersInterface currentAnalyser; //当前选中的分析器
    private ManagerAnalyser managerAnalyser;
    /**
     * Set from screenWH in initAnalyser and used as divisors in calcScale; a zero gives an
     * infinite ratio that calcScale then caps at maxScale.
     */
    private int cameraWidth; //图像原始分辨率大小
    private int cameraHeight;
    public PointF centralPointF = new PointF();//当前View中心点
    /**
     * Its inverse turns touch points into image coordinates, and the same object is passed to the
     * manager in calcScale and zoomOnCamera.
     */
    private Matrix currentMatrix = new Matrix();//用于画图中图形转换的主Matrix
    private Handler handler = new Handler();
    private boolean isLockMove = false;//限制分析器移动
    public boolean isDiffTempMode; //温差模式
    //long press
    private long lastDownTime;
    /**
     * Wall-clock time of the last applied move, so a drag is applied at most once every 10 ms.
     */
    private long lastMoveTime;//防止分析器移动卡顿，设置移动更新间隔
    public boolean isLongPressed = false;//是否长按
    public boolean isMovedValid = false;//是否移动
    /**
     * Starts at 12 only to cap the first fit scale; calcScale then replaces it with ten times the
     * fit scale.
     */
    private float maxScale = 12; //屏幕放大、缩小的最大比例系数
    private float minScale = 1;// 屏幕放大、缩小的最小比例系数
    public int mode = NONE; //判断是移动还是缩放;
    private PointF prePointF = new PointF();//移动前的触控坐标
    private PointF downPointF = new PointF();//按下时的触控坐标
    private Matrix savedMatrix = new Matrix(); //保存多点触控按下时图形Matrix
    private boolean twoPointsUpBoolean = false;
    /**
     * Pairs are matched by object identity, and a pair is added only once in either order.
     */
    private ArrayList<AnalyserDeltaTemp> analyserDeltaTempList; //存储创建的差值分析器集合
    /**
     * Scratch pair: the first tapped analyser goes into one, the second into other, before the
     * pair is checked and copied into the list.
     */
    private AnalyserDeltaTemp analyserDeltaTemp; //创建的差值分析器类，用于创建差值分析器前的数据存储
    /**
     * Last analyser tapped in difference mode; null means the next tap starts a new pair.
     */
    public AnalysersInterface currentDiffAnalyser; //差值分析器第二个分析器

    public AnalyserIfrCameraShow(Context context) {
        super(context);
        this.context = context;
    }

    public AnalyserIfrCameraShow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * screenWH holds the image width then height; the manager is used without a null check in
     * calcScale and zoomOnCamera, so this must run before layout completes or zoom is called.
     */
    public void initAnalyser(ManagerAnalyser managerAnalyser, int[] screenWH) {
        this.managerAnalyser = managerAnalyser;
        this.cameraWidth = screenWH[0];
        this.cameraHeight = screenWH[1];
        Log.i(TAG, "cameraWidth " + cameraWidth + " cameraHeight " + cameraHeight);
        // A new list is created, so calling this again discards every stored pair.
        analyserDeltaTempList = new ArrayList<>();
        analyserDeltaTemp = new AnalyserDeltaTemp();
        getCentrePoint();
    }

    /**
     * View width and height are zero until layout, so the centre and scale are computed in a
     * layout callback instead of here.
     */
    private void getCentrePoint() {
        ViewTreeObserver vto = this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on first call, so later size changes do not recompute the centre or the
                // scale.
                AnalyserIfrCameraShow.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                float x = AnalyserIfrCameraShow.this.getWidth();
                float y = AnalyserIfrCameraShow.this.getHeight();
                Log.d(TAG, "x=" + x + ",y=" + y);
                // The centre is the pivot for zoomOnCamera and checkView.
                centralPointF.set(x / 2, y / 2);
                calcScale(x,y);
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Takes the larger of the two axis ratios so the image covers the view. For example, a 1080 by
     * 720 view on a 160 by 120 image gives 6.75 and 6.0, so minScale is 6.75 and maxScale becomes
     * 67.5.
     */
    public void calcScale(float width, float height) {

        minScale = width / cameraWidth;
        if (height / cameraHeight > minScale) {
            minScale = height / cameraHeight;
        }
        if (minScale > maxScale) {
            minScale = maxScale;
        }
        currentMatrix.setScale(minScale, minScale);
        maxScale = minScale * 10;
        // savedMatrix holds the fit matrix, which checkView restores before clamping an over-large
        // zoom.
        savedMatrix.set(currentMatrix);
        managerAnalyser.setCurrentMatrix(currentMatrix);
    }

    public ArrayList<AnalyserDeltaTemp> getAnalyserDeltaTempList() {
        return analyserDeltaTempList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // ACTION_MASK strips the pointer index, so pointer down and up match for any finger.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                prePointF.set(motionEvent.getX(), motionEvent.getY());
                downPointF.set(prePointF);
                // The down time is later compared with move event times to time a long press.
                lastDownTime = motionEvent.getDownTime();
                //判断触控位置
                float[] pointArray = new float[2];
                pointArray[0] = prePointF.x;
                pointArray[1] = prePointF.y;
                // Maps the touch into image coordinates, where analysers are hit-tested. At a
                // scale of 6.75 a touch at (675, 337.5) becomes (100, 50).
                Matrix inverseMatrix = new Matrix();
                currentMatrix.invert(inverseMatrix);
                inverseMatrix.mapPoints(pointArray);
                if (managerAnalyser == null) {
                    return true;
                }
                AnalysersInterface tempAnalyser = managerAnalyser.getAnalyserByPoint(pointArray[0], pointArray[1]);
                // In difference mode, diffTempReset first clears a finished pair, so a third tap
                // starts a new one.
                if (isDiffTempMode) {
                    if (tempAnalyser != null) {
                        diffTempReset();
                        if (currentDiffAnalyser == null) {
                            currentDiffAnalyser = tempAnalyser;
                            currentDiffAnalyser.setSelected(true);
                            analyserDeltaTemp.setAnalyserOne(currentDiffAnalyser);
                        } else if (currentDiffAnalyser != tempAnalyser) {
                            // Only a second, different analyser completes a pair; tapping the same
                            // analyser again leaves the pair unchanged.
                            currentDiffAnalyser = tempAnalyser;
                            currentDiffAnalyser.setSelected(true);
                            analyserDeltaTemp.setAnalyserOther(currentDiffAnalyser);

                            // Rejects a pair that is already stored in either order.
                            boolean isNewPair = checkIsVaild(analyserDeltaTempList, analyserDeltaTemp);
                            //判断类型是否合法
                            boolean isDiff = checkDiffTempIsVaild(analyserDeltaTemp);
                            //如果其正确，则添加
                            if (isNewPair && isDiff) {
                                // A fresh object is stored so the scratch pair can be reused for
                                // the next pair.
                                AnalyserDeltaTemp deltaTemp = new AnalyserDeltaTemp();
                                deltaTemp.setAnalyserOne(analyserDeltaTemp.getAnalyserOne());
                                deltaTemp.setAnalyserOther(analyserDeltaTemp.getAnalyserOther());
                                analyserDeltaTempList.add(deltaTemp);
                                // Called without a null check, so the listener must be set before
                                // pairs can be made.
                                analyserModifiedListener.onAnalyserDeltaTemp();
                            }
                        }
                        // Also made current so a drag in difference mode moves the tapped
                        // analyser.
                        currentAnalyser = tempAnalyser;
                    } else {
                        // Nothing under the finger: the analyser picked earlier is not dragged.
                        mode = NONE;
                    }

                } else {
                    // A tap on empty space clears every selection; a tap on another analyser moves
                    // the selection; a tap on the selected one changes nothing.
                    if (tempAnalyser == null) {
                        savedMatrix.set(currentMatrix);
                        //如果没点到分析器，已有分析器设为不选中，并隐藏～
                        managerAnalyser.changeAllNoSelected();
                        currentAnalyser = null;
                        managerAnalyser.modifyAnalyser();
                    } else if (currentAnalyser == null) {
                        currentAnalyser = tempAnalyser;
                        currentAnalyser.setSelected(true);
                        managerAnalyser.modifyAnalyser();
                    } else if (currentAnalyser != tempAnalyser) {
                        currentAnalyser.setSelected(false);
                        currentAnalyser = tempAnalyser;
                        currentAnalyser.setSelected(true);
                        managerAnalyser.modifyAnalyser();
                    }
                }

                // After 700 ms of holding, reports a long click unless the finger has already
                // moved at least 10 px; ACTION_UP removes every pending callback on this handler,
                // which cancels it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLongPressed = true;
                        //关联的分析器为空，不进行弹框
                        if (currentAnalyser == null && currentDiffAnalyser == null){
                            return;
                        }

                        if (isLongPressed && !isMovedValid) {
                            if (!isDiffTempMode) {
                                analyserModifiedListener.onAnalyserLongClicked(currentAnalyser);
                            }
                            mode = NONE;
                        }
                    }
                }, 700);
                // 非温差模式下没点到分析器时不继续接收后续事件
                if (!isDiffTempMode && tempAnalyser == null) {
                    // Returning false stops further events for this gesture, so no ACTION_UP
                    // arrives to cancel the timer, which still runs and only sets isLongPressed.
                    return false;
                }
                break;

            // 有非主要的手按下
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger more than 10 px from the first switches to ZOOM; spacing
                // reads pointers 0 and 1.
                if (spacing(motionEvent) > 10f) {
                    savedMatrix.set(currentMatrix);
                    mode = ZOOM; //图片放大缩小
                }
                break;

            // 有非主要的手松开, 当前还有两个手指按在屏幕上
            case MotionEvent.ACTION_POINTER_UP:
                if (twoPointsUpBoolean) {
                    twoPointsUpBoolean = false;
                }
                // Lifting any extra finger ends the drag, and the remaining finger's moves are
                // ignored until a new down.
                mode = NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Recomputed on each move: still within 10 px of the down point and at least
                    // 800 ms since the down.
                    isLongPressed = isLongPressed(downPointF.x, downPointF.y, motionEvent.getX(), motionEvent.getY(),
                            lastDownTime, motionEvent.getEventTime());
                    // With nothing selected in either mode, the move is not consumed.
                    if (currentAnalyser == null && currentDiffAnalyser == null) {
                        return false;
                    }
                    // A long press that has not moved fires the listener and ends the drag, so
                    // later moves are ignored.
                    if (isLongPressed && !isMovedValid) {
                        if (!isDiffTempMode) {
                            analyserModifiedListener.onAnalyserLongClicked(currentAnalyser);
                        }
                        mode = NONE;
                    }
                    // setLockMove(true) keeps the analyser still while long-press checks still
                    // run.
                    if (!isLongPressed && !isLockMove) {
                        Matrix matrix = new Matrix();
                        currentMatrix.invert(matrix);
                        // The current and previous points are mapped together; their difference is
                        // the move in image units. At a scale of 6.75 a 13.5 px move to the right
                        // gives move(2, 0).
                        float[] pointNewArray = new float[4];
                        float[] pointOldArray = new float[4];

                        pointOldArray[0] = motionEvent.getX();
                        pointOldArray[1] = motionEvent.getY();
                        pointOldArray[2] = prePointF.x;
                        pointOldArray[3] = prePointF.y;
                        matrix.mapPoints(pointNewArray, pointOldArray);
                        long time = System.currentTimeMillis();
                        // A move within 10 ms of the last one is skipped, yet prePointF is still
                        // updated below, so that step's distance is dropped, not carried over.
                        if (time - lastMoveTime > 10) {
                            lastMoveTime = time;
                            currentAnalyser.move(pointNewArray[0] - pointNewArray[2], pointNewArray[1] - pointNewArray[3]);
                        }
                        // Once the finger is 10 px from the down point this stays true until
                        // ACTION_UP, which blocks the long press.
                        if (!isMovedValid) {
                            isMovedValid = movedDistanceVaild(downPointF.x, downPointF.y, motionEvent.getX(), motionEvent.getY());
                        }
                        //记录点数据
                        prePointF.x = motionEvent.getX();
                        prePointF.y = motionEvent.getY();
                    }
                    return false;
                }
                // Moves outside DRAG are consumed with no effect.
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacksAndMessages(null);
                // endMove, the flag reset and the moved callback run only when an analyser is
                // current, even if it was never moved.
                if (currentAnalyser != null) {
                        currentAnalyser.endMove();
                        isMovedValid = false;
                        isLongPressed = false;
                        analyserModifiedListener.onAnalyserMoved(currentAnalyser);
                }
                mode = NONE;
                return false;
        }
        return true;
    }

    /**
     * 是否锁定分析器移动
     * @param isLockMove
     */
    public void setLockMove(boolean isLockMove) {
        this.isLockMove = isLockMove;
    }

    /**
     * 设置温差模式
     * @param isDiffTempMode
     */
    public void setDiffTempMode(boolean isDiffTempMode) {
        // Entering difference mode drops the single-analyser highlight; leaving it clears all
        // pairs and reselects the current analyser.
        this.isDiffTempMode = isDiffTempMode;
        //非温差分析器列表模式，分析其所以需要重置
        if (isDiffTempMode) {
            //展示表格，取消画点显示
            if (currentAnalyser != null) {
                currentAnalyser.setSelected(false);
            }
        } else {
            // With no current analyser, the pairs and the scratch pair are kept when leaving
            // difference mode.
            if (currentAnalyser != null){
                managerAnalyser.changeAllNoSelected();
                currentAnalyser.setSelected(true);
                analyserDeltaTemp.reSetDiffTemp();
                analyserDeltaTempList.clear();
                currentDiffAnalyser = null;
            }
        }
    }

    /**
     * 重置温差分析器，取消选中状态
     */
    private void diffTempReset() {
        // Acts only on a finished pair; the first member is always set before the second in the
        // touch flow.
        if (analyserDeltaTemp.getAnalyserOther() != null) {
            analyserDeltaTemp.getAnalyserOne().setSelected(false);
            analyserDeltaTemp.getAnalyserOther().setSelected(false);
            analyserDeltaTemp.reSetDiffTemp();
            currentDiffAnalyser = null;
        }
    }

    /**
     * Distance between the first two pointers; only called on pointer down, when at least two
     * exist.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * p[0] is the x scale. Below minScale the fit matrix is rebuilt, dropping any translation;
     * above maxScale the saved matrix is restored and scaled about the centre so its scale equals
     * maxScale, for example by 67.5 / 6.75 = 10.
     */
    private void checkView() {
        float p[] = new float[9];
        currentMatrix.getValues(p); //获得当前的缩放值，赋值给p
        if (p[0] < minScale) {
            currentMatrix.setScale(minScale, minScale);
        } else if (p[0] > maxScale) {
            currentMatrix.set(savedMatrix);
            currentMatrix.getValues(p);
            currentMatrix.postScale(maxScale / p[0], maxScale / p[0], centralPointF.x, centralPointF.y);
        }
    }

    //返回当前图像的Matrix属性
    public Matrix getcurrentMatrix() {
        return currentMatrix;
    }

    /**
     * 判断是否长按
     * @param x
     * @param y
     * @param x1
     * @param y1
     * @param startTime 按下时间
     * @param endTime 移动时画时间
     */
    private boolean isLongPressed(float x, float y, float x1,
                                  float y1, long startTime, long endTime) {
        // Both axes must stay within 10 px, a square rather than a circle, and at least 800 ms
        // must pass. A down at 1000 ms and a move at 1850 ms with 4 px drift counts.
        long offsetTime = endTime - startTime;
        return (Math.abs(x1 - x) <= 10) && (Math.abs(y1 - y) <= 10) && (offsetTime >= 800);
    }

    /**
     * 判断分析器移动距离是否有效
     * @param x
     * @param y
     * @param x1
     * @param y1
     * @return
     */
    private boolean movedDistanceVaild(float x, float y, float x1,
                                       float y1) {
        // Straight-line distance of at least 10 px from the down point.
        double distance = Math.sqrt(Math.pow((x1 - x), 2) + Math.pow((y1 - y), 2));
        // A 6 by 8 px offset gives exactly 10 and counts; 5 by 5 gives about 7.07 and does not.
        return distance >= 10;
    }

    /**
     * 检验差值分析器集合是否存在指定元素
     * @param list 分析器集合
     * @param analyserDeltaTemp 待检验分析器
     * @return true 不存在 false 存在
     */
    private boolean checkIsVaild(ArrayList<AnalyserDeltaTemp> list, AnalyserDeltaTemp analyserDeltaTemp) {
        // Compares by identity, not equals, and matches reversed order too, so (A, B) and (B, A)
        // are the same pair. An empty list returns true.
        AnalysersInterface one = analyserDeltaTemp.getAnalyserOne();
        AnalysersInterface other = analyserDeltaTemp.getAnalyserOther();
        for (AnalyserDeltaTemp pair : list) {
            AnalysersInterface analysersOne = pair.getAnalyserOne();
            AnalysersInterface analysersOther = pair.getAnalyserOther();
            if (analysersOne == one && analysersOther == other) {
                return false;
            } else if (analysersOne == other && analysersOther == one) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测是否能够生成差值分析器
     * @param analyserDeltaTemp
     * @return true 可以 false 不可
     */
    private boolean checkDiffTempIsVaild(AnalyserDeltaTemp analyserDeltaTemp) {
        // Fails when either member is null or when one is a HIGH mark and the other a LOW mark in
        // either order; every other mix, including two HIGH marks, is allowed.
        AnalysersInterface analyserOne = analyserDeltaTemp.getAnalyserOne();
        if (analyserOne == null) {
            return false;
        }
        AnalyserBean bean1 = analyserOne.getAnalyserEntity();
        AnalysersInterface analyserOther = analyserDeltaTemp.getAnalyserOther();
        if (analyserOther == null) {
            return false;
        }
        AnalyserBean bean2 = analyserOther.getAnalyserEntity();
        //达到一个高点、另外一个是低点谷值
        if (bean1.getMarkType() == AnalyserMarkType.HIGH && bean2.getMarkType() == AnalyserMarkType.LOW) {
            return false;
        } else if (bean1.getMarkType() == AnalyserMarkType.LOW && bean2.getMarkType() == AnalyserMarkType.HIGH) {
            return false;
        }
        return true;
    }

    /**
     * 红外摄像头放大
     * @param howMuchDouble
     */
    public void zoomOnCamera(float howMuchDouble) {
        // Factors outside 1 to 10 are ignored, so the zoom stays within ten times the fit scale.
        if (howMuchDouble > 10 || howMuchDouble < 1) {
            return;
        }
        // Zoom is applied to the fit scale, not stacked on the current zoom. For example, a factor
        // of 2 on a fit scale of 6.75 gives 13.5.
        currentMatrix.setScale(minScale, minScale);
        float[] fArr = new float[9];
        currentMatrix.getValues(fArr);

        float scale = howMuchDouble - (float) 1 + 1;

        currentMatrix.postScale(scale, scale, centralPointF.x, centralPointF.y);

        // Clamps the result between minScale and maxScale before it is shared.
        checkView();
        // Pushes the new matrix to every analyser so they redraw at the new zoom.
        managerAnalyser.setAllMatrix(currentMatrix);
    }

    /**
     * Only replaces the reference; no analyser's selected state is changed.
     */
    public void setCurrentAnalyser(AnalysersInterface currentAnalyser) {
        this.currentAnalyser = currentAnalyser;
    }

    public AnalysersInterface getCurrentAnalyser() {
        return currentAnalyser;
    }

    /**
     * Callbacks for the host: a long press on the selected analyser, the end of a touch with an
     * analyser selected, and a new difference pair.
     */
    public interface AnalyserModifiedListener {
        void onAnalyserLongClicked(AnalysersInterface currentAnalyser);

        void onAnalyserMoved(AnalysersInterface currentAnalyser);

        void onAnalyserDeltaTemp();
    }

    /**
     * Every call on it in the touch handler lacks a null check, so it must be set before touches
     * reach an analyser.
     */
    public AnalyserModifiedListener analyserModifiedListener;

    public void setAnalyserModifiedListener(AnalyserModifiedListener analyserModifiedListener) {
        this.analyserModifiedListener = analyserModifiedListener;
    }

}
