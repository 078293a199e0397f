/*
 * Keeps a draggable rectangular analysis region over an image, held as a top-left point1 and a
 * bottom-right point2 in image coordinates and bounded by oriWidth and oriHeight. pointIn works
 * out whether a touch hits one of four corner handles or the interior, and records the result in
 * pointInType. move then clamps the delta and applies it to that part, and endMove rebuilds the
 * list of integer pixels the region covers. draw maps the corners through the image matrix to
 * paint the title label, the handles, the edges and the high and low temperature cursors from the
 * AnalyserBean. A static counter shared by every instance numbers the default titles R1, R2 and so
 * on.
 */
package com.norribex.t09fsmartcamera.analyser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalyserListener;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;

import java.util.ArrayList;
import java.util.List;

public class AnalyserRect extends BaseImageView implements AnalysersInterface {
    /**
     * Shared by all instances: the number the next default title will use. Constructors advance
     * it, and recover and updateIndex reset it.
     */
    public static int index = 1;
    private AnalyserBean analyserBean = new AnalyserBean();
    /**
     * True until the first draw, which then runs calcPoints once more.
     */
    private boolean isFirst = true;
    /**
     * False means onLayout still has to play the pop-in scale animation once.
     */
    private boolean isInit = false;
    /**
     * True from the first accepted move until endMove. While set, the active handles use
     * selectBorderColor and no temperature cursors are drawn.
     */
    private boolean isMoveOn = false;
    /**
     * Integer pixel grid inside the region, built by calcPoints. It stays null until calcPoints
     * runs with both points set.
     */
    private PointF[] allPointFs;
    private ScaleAnimation animationScale;
    private boolean isSelected = false;
    private PointF point1 = null;
    private PointF point2 = null;
    private RectF rect1;//左上
    private RectF rect2;//右上
    private RectF rect3;//右下
    private RectF rect4;//左下
    /**
     * Part chosen by the last pointIn call, and the part move acts on.
     */
    private PointInType pointInType = PointInType.wholeMove;
    /**
     * Image size in image coordinates. move keeps the corners inside it, and refreshCircleRange
     * sizes the handle hit areas from oriWidth.
     */
    private int oriWidth, oriHeight;
    /**
     * Value of the static index at construction time, before it is advanced.
     */
    private int mCurrentIndex;
    private String title;
    /**
     * Corners loaded from the bean. Only elements 0 and 1 are read.
     */
    private PointF[] pointFS;

    public AnalyserRect(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param maxWidth
     * @param maxHeight
     * @param point1
     * @param point2
     */
    public AnalyserRect(Context context, int maxWidth, int maxHeight, PointF point1, PointF point2,
                        AnalyserListener analyserListener, String title, AnalyserBean analyserBean) {
        super(context);
        init();
        this.oriWidth = maxWidth;
        this.oriHeight = maxHeight;
        this.analyserBean = analyserBean;
        this.point1 = point1;
        this.point2 = point2;
        // The hit areas depend on point1 and point2, so this must come after they are assigned.
        refreshCircleRange();
        isSelected = true;
        // Marks the view as already shown, so onLayout plays no animation for a rectangle built
        // this way.
        isInit = true;
        mCurrentIndex = index;
        if (StringUtils.isNotEmpty(title)) {
            this.title = title;
            // A given title can push the shared counter forward. For example, with index 3 and
            // title "R5", if numberAfterFirstChar returns 5 then index becomes 6 and the next
            // default title is R6. mCurrentIndex still keeps 3.
            if (index <= StringUtils.numberAfterFirstChar(title)) {
                index = StringUtils.numberAfterFirstChar(title) + 1;
            }
        } else {
            this.title = "R" + index;
            index++;
        }
        calcPoints();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param maxWidth
     * @param maxHeight
     */
    public AnalyserRect(Context context, int maxWidth, int maxHeight, AnalyserBean analyserBean) {
        super(context);
        init();
        this.oriWidth = maxWidth;
        this.oriHeight = maxHeight;
        this.analyserBean = analyserBean;
        this.pointFS = analyserBean.getPositionPoint();
        if (point1 == null && point2 == null) {
            float canvasWidth = maxWidth; //画布宽度
            float canvasHeight = maxHeight; //画布高度
            // A non-empty array must hold at least two points, since element 1 is read as well.
            if (this.pointFS != null && this.pointFS.length > 0) {
                this.point1 = this.pointFS[0];
                this.point2 = this.pointFS[1];
            } else {
                // With no stored corners, the region covers the middle third of the image. For a
                // 240x180 image that gives (80,60) to (160,120).
                this.point1 = new PointF(canvasWidth / 3, canvasHeight / 3);  //默认热点绘制位置
                this.point2 = new PointF(canvasWidth * 2 / 3, canvasHeight * 2 / 3);
            }
            // Only type 1 skips the onLayout animation. Any other type pops in with the scale
            // animation.
            if (this.analyserBean.getType() == 1) {
                isInit = true;
            }
            refreshCircleRange();
            isSelected = true;
            mCurrentIndex = index;
            // Unlike the other constructor, this one always uses the default title, even if the
            // bean carries one.
            title = "R" + index;
            index++;
            calcPoints();
        }
    }

    /**
     * 刷新 点击的 圆  位置
     */
    private void refreshCircleRange() {
        // Both half-sizes come from integer division of oriWidth. For oriWidth 256, 256/20 is 12,
        // so each handle hit area is a 24x24 square centred on its corner.
        final float xHalf = oriWidth/20;
        final float yHalf = oriWidth/20;
        rect1 = new RectF(point1.x - xHalf, point1.y - yHalf, point1.x + xHalf, point1.y + yHalf);
        // The top-right and bottom-left hit areas pair one coordinate from each stored point,
        // because only two corners are kept.
        rect2 = new RectF(point2.x - xHalf, point1.y - yHalf, point2.x + xHalf, point1.y + yHalf);
        rect3 = new RectF(point2.x - xHalf, point2.y - yHalf, point2.x + xHalf, point2.y + yHalf);
        rect4 = new RectF(point1.x - xHalf, point2.y - yHalf, point1.x + xHalf, point2.y + yHalf);
    }

    /**
     * 布局改变参数获取
     *
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isInit) {
            // Scales from 0 to full size around the view centre. The overshoot interpolator makes
            // it bounce slightly past full size, and the whole run takes 500 ms.
            animationScale = new ScaleAnimation(0, 1, 0, 1, getWidth() / 2, getHeight() / 2);
            animationScale.setInterpolator(new OvershootInterpolator());
            animationScale.setFillAfter(false);
            animationScale.setDuration(500);
            startAnimation(animationScale);
            isInit = true;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
    }

    /**
     * 重绘
     */
    @Override
    public void draw() {
        Matrix imageMatrix = getImageMatrix();
        //获取转换后的点的位置信息
        float[] values = new float[9];
        imageMatrix.getValues(values);

        float[] dst = new float[4];
        // Converts both corners from image to view coordinates. dst holds x1, y1, x2, y2 in that
        // order.
        imageMatrix.mapPoints(dst, new float[]{point1.x, point1.y, point2.x, point2.y});

        // Each handle is a square of side 2*borderWidth centred on a mapped corner. Unlike the hit
        // areas, these are in view space.
        RectF mapedRect1 = new RectF(dst[0] - borderWidth, dst[1] - borderWidth, dst[0] + borderWidth, dst[1] + borderWidth);
        RectF mapedRect2 = new RectF(dst[2] - borderWidth, dst[1] - borderWidth, dst[2] + borderWidth, dst[1] + borderWidth);
        RectF mapedRect3 = new RectF(dst[2] - borderWidth, dst[3] - borderWidth, dst[2] + borderWidth, dst[3] + borderWidth);
        RectF mapedRect4 = new RectF(dst[0] - borderWidth, dst[3] - borderWidth, dst[0] + borderWidth, dst[3] + borderWidth);

        //绘制这个点的序号
        paint.setAntiAlias(true);
        paint.setColor(fontBackground);
        // The label box is placed from the mapped corners by getFontRect. It is filled with
        // fontBackground, and the title is then drawn on it inset by getFontOffset.
        Rect rectNew = getFontRect(title, (int) dst[0], (int) dst[1], (int) dst[2], (int) dst[3]);


        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectNew, paint);
        paint.setColor(lineColor);
        canvas.drawText(title, rectNew.left + getFontOffset(), rectNew.bottom - getFontOffset(), paint);

        if (isSelected) {
            //左上边的圆
            if (isMoveOn && (pointInType == PointInType.point1Move || pointInType == PointInType.wholeMove))
                paint.setColor(selectBorderColor);
            else
                paint.setColor(borderColor);
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.FILL);
            // Filled disc with radius borderWidth, then a stroked ring at 3/5 of that radius. For
            // borderWidth 10, the width 20 gives 20/2/5*3 = 6.
            canvas.drawCircle(mapedRect1.centerX(), mapedRect1.centerY(), (mapedRect1.right - mapedRect1.left) / 2.0f, paint);
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(mapedRect1.centerX(), mapedRect1.centerY(),
                    (mapedRect1.right - mapedRect1.left) / 2 / 5 * 3,
                    paint);

            //右上边的圆
            if (isMoveOn && (pointInType == PointInType.point2Move || pointInType == PointInType.wholeMove))
                paint.setColor(selectBorderColor);
            else
                paint.setColor(borderColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mapedRect2.centerX(), mapedRect2.centerY(), (mapedRect2.right - mapedRect2.left) / 2.0f, paint);
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(mapedRect2.centerX(), mapedRect2.centerY(),
                    (mapedRect2.right - mapedRect2.left) / 2 / 5 * 3,
                    paint);
            //右下边的圆
            if (isMoveOn && (pointInType == PointInType.point3Move || pointInType == PointInType.wholeMove))
                paint.setColor(selectBorderColor);
            else
                paint.setColor(borderColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mapedRect3.centerX(), mapedRect3.centerY(), (mapedRect3.right - mapedRect3.left) / 2.0f, paint);
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(mapedRect3.centerX(), mapedRect3.centerY(),
                    (mapedRect3.right - mapedRect3.left) / 2 / 5 * 3,
                    paint);

            //左下边的圆
            if (isMoveOn && (pointInType == PointInType.point4Move || pointInType == PointInType.wholeMove))
                paint.setColor(selectBorderColor);
            else
                paint.setColor(borderColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mapedRect4.centerX(), mapedRect4.centerY(), (mapedRect4.right - mapedRect4.left) / 2.0f, paint);
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(mapedRect4.centerX(), mapedRect4.centerY(),
                    (mapedRect4.right - mapedRect4.left) / 2 / 5 * 3,
                    paint);
        }

        //矩形
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);

        if (!isSelected) {
            // An unselected region is drawn as a plain rectangle. A selected one has edges that
            // stop at each handle's inner ring, so the lines do not cross the circles.
            canvas.drawRect(dst[0], dst[1], dst[2], dst[3], paint);
        } else {

            //画上部横线
            canvas.drawLine(dst[0] + (((mapedRect4.right - mapedRect4.left) / 2) / 5 * 3), dst[1],
                    dst[2] - (((mapedRect4.right - mapedRect4.left) / 2) / 5 * 3), dst[1], paint);
            //画左边竖线
            canvas.drawLine(dst[0], dst[1] + (((mapedRect4.right - mapedRect4.left) / 2) / 5 * 3), dst[0],
                    dst[3] - (((mapedRect4.right - mapedRect4.left) / 2) / 5 * 3), paint);
            //画右边竖线
            canvas.drawLine(dst[2], dst[1] + (((mapedRect4.right - mapedRect4.left) / 2) / 5 * 3), dst[2],
                    dst[3] - (((mapedRect4.right - mapedRect4.left) / 2) / 5 * 3), paint);
            //画下部横线
            canvas.drawLine(dst[0] + (((mapedRect4.right - mapedRect4.left) / 2) / 5 * 3), dst[3],
                    dst[2] - (((mapedRect4.right - mapedRect4.left) / 2) / 5 * 3), dst[3], paint);

        }
        Log.e(" === MainAcivityTwo ===", " ==== 画矩形 111====" + dst[0] + "===" + dst[1] + "==" + dst[2] + "===" + dst[3]);

        PointF maxTempPoint = analyserBean.getMaxTempPoint();
        PointF minTempPoint = analyserBean.getMinTempPoint();
        // Cursors are hidden during a drag. They are drawn only when the bean's mark status is on,
        // and a cursor is skipped when its include flag is set.
        if (!isMoveOn && analyserBean.isMarkStatus()) {
            float[] mappedPoint = new float[2];
            switch (analyserBean.getMarkType()) {
                case HIGH:
                case HIGH_AVG:
                    if (!analyserBean.isMaxInclude()) {
                        // The temperature points are in image coordinates and go through the same
                        // matrix as the corners. mappedPoint is reused, and each call overwrites
                        // it.
                        imageMatrix.mapPoints(mappedPoint, new float[]{maxTempPoint.x, maxTempPoint.y});
                        drawHighTCursor(mappedPoint[0], mappedPoint[1]);
                    }
                    break;
                case LOW:
                case LOW_AVG:
                    if (!analyserBean.isMinInclude()) {
                        imageMatrix.mapPoints(mappedPoint, new float[]{minTempPoint.x, minTempPoint.y});
                        drawLowTCursor(mappedPoint[0], mappedPoint[1]);
                    }
                    break;
                // AVG, HIGH_LOW and HIGH_AVG_LOW draw both the high and the low cursor, each
                // checked on its own.
                case HIGH_LOW:
                case HIGH_AVG_LOW:
                case AVG:
                    if (!analyserBean.isMaxInclude()) {
                        imageMatrix.mapPoints(mappedPoint, new float[]{maxTempPoint.x, maxTempPoint.y});
                        drawHighTCursor(mappedPoint[0], mappedPoint[1]);
                    }
                    if (!analyserBean.isMinInclude()) {
                        imageMatrix.mapPoints(mappedPoint, new float[]{minTempPoint.x, minTempPoint.y});
                        drawLowTCursor(mappedPoint[0], mappedPoint[1]);
                    }
                    break;
            }
        }
        //首次计算调用
        if (isFirst) {
            calcPoints();
            isFirst = false;
        }
    }

    /**
     * 是否选中
     *
     * @return 是否选中
     */
    @Override
    public boolean isSelect() {
        return isSelected;
    }

    /**
     * 坐标是否在范围内
     *
     * @param x 坐标x
     * @param y 坐标y
     * @return 坐标是否在范围内
     */
    @Override
    public boolean pointIn(float x, float y) {
        //左上的点
        if (rect1 != null && rect1.contains(x, y)) {
            pointInType = PointInType.point1Move;
            return true;
        }
        //右上的点
        else if (rect2 != null && rect2.contains(x, y)) {
            pointInType = PointInType.point2Move;
            return true;
        }
        //右下的点
        else if (rect3 != null && rect3.contains(x, y)) {
            pointInType = PointInType.point3Move;
            return true;
        }
        //左下的点
        else if (rect4 != null && rect4.contains(x, y)) {
            pointInType = PointInType.point4Move;
            return true;
        }
        //整体的点
        if (x >= point1.x && x <= point2.x && y >= point1.y && y <= point2.y) {
            pointInType = PointInType.wholeMove;
            return true;
        }
        // With None, a later move changes no point. It still refreshes the hit areas, sets
        // isMoveOn and redraws.
        pointInType = PointInType.None;
        return false;
    }

    /**
     * 移动整体
     *
     * @param x 坐标变化x
     * @param y 坐标变化y
     */
    @Override
    public void moveWhole(float x, float y) {
        pointInType = PointInType.wholeMove;
        move(x, y);
    }

    /**
     * 移动
     *
     * @param x 坐标变化x
     * @param y 坐标变化y
     */
    @Override
    public void move(float x, float y) {
        // Handle radius converted to image units. Every clamp below keeps a full handle inside the
        // image, and keeps at least two handle radii between opposite corners.
        float padding = borderWidth / scaleValue;
        if (pointInType == PointInType.point1Move) {  //左上圆
            // Example: with padding 5, point1.x 20, point2.x 100 and x -30, the first test is
            // 20-30-5 < 0. So x becomes 5-20 = -15, and the corner stops at 5.
            if (point1.x + x - padding < 0) {  //防止移出图片
                x = padding - point1.x;
            } else if (point1.x + x + 2 * padding > point2.x) {// 最小限定
                x = point2.x - 2 * padding - point1.x;
            }
            if (point1.y + y - padding < 0) {
                y = padding - point1.y;
            } else if (point1.y + y + 2 * padding >= point2.y) {
                y = point2.y - 2 * padding - point1.y;
            }
            // If the clamped corners would be closer than 10 image units, the whole step is
            // dropped. The return also skips the hit-area refresh, isMoveOn and the redraw.
            if(!distanceLimit(point2.x,point2.y,point1.x+x,point1.y+y)) return;
            point1 = new PointF(point1.x + x, point1.y + y);
        } else if (pointInType == PointInType.point2Move) {  //右上圆
            if (point2.x + x < point1.x + 2 * padding) {
                x = point1.x + 2 * padding - point2.x;
            } else if (point2.x + x + padding >= oriWidth) {
                x = oriWidth - padding - point2.x;
            }
            if (point1.y + y - padding < 0) {
                y = padding - point1.y;
            } else if (point1.y + y + 2 * padding >= point2.y) {
                y = point2.y - 2 * padding - point1.y;
            }
            if(!distanceLimit(point2.x+x,point2.y,point1.x,point1.y+y)) return;

            // The top-right handle is stored across both points. Its x lives in point2 and its y
            // lives in point1.
            point1 = new PointF(point1.x, point1.y + y);
            point2 = new PointF(point2.x + x, point2.y);
        } else if (pointInType == PointInType.point3Move) {  //右下圆
            if (point2.x + x < point1.x + 2 * padding) {
                x = point1.x + 2 * padding - point2.x;
            } else if (point2.x + x + padding >= oriWidth) {
                x = oriWidth - padding - point2.x;
            }
            if (point2.y + y < point1.y + 2 * padding) {
                y = point1.y + 2 * padding - point2.y;
            } else if (point2.y + y + padding > oriHeight) {
                y = oriHeight - padding - point2.y;
            }
            if(!distanceLimit(point2.x+x,point2.y+y,point1.x,point1.y)) return;
            point2 = new PointF(point2.x + x, point2.y + y);
        } else if (pointInType == PointInType.point4Move) {  //左下圆
            if (point1.x + x - padding < 0) {
                x = padding - point1.x;
            } else if (point1.x + x + 2 * padding > point2.x) {
                x = point2.x - 2 * padding - point1.x;
            }
            if (point2.y + y < point1.y + 2 * padding) {
                y = point1.y + 2 * padding - point2.y;
            } else if (point2.y + y + padding > oriHeight) {
                y = oriHeight - padding - point2.y;
            }
            if(!distanceLimit(point2.x, point2.y+y,point1.x+x,point1.y)) return;
            // The bottom-left handle moves point1.x and point2.y.
            point1 = new PointF(point1.x + x, point1.y);
            point2 = new PointF(point2.x, point2.y + y);
        } else if (pointInType == PointInType.wholeMove) {  //移动全部
            // The delta for each axis is clamped for point1 first and then for point2, so the
            // later clamp wins. Example: oriWidth 256, padding 4, x from 100 to 200 and dx 80.
            // point1 passes, but 200+80+4 >= 256 cuts dx to 52, so x ends up from 152 to 252.
            if (point1.x + x - padding < 0) {  //限制移出画布
                x = padding - point1.x;
            } else if (point1.x + x + padding >= oriWidth) {
                x = oriWidth - padding - point1.x;
            }
            if (point1.y + y - padding < 0) {
                y = padding - point1.y;
            } else if (point1.y + y + padding >= oriHeight) {
                y = oriHeight - padding - point1.y;
            }
            if (point2.x + x - padding < 0) {
                x = padding - point2.x;
            } else if (point2.x + x + padding >= oriWidth) {
                x = oriWidth - padding - point2.x;
            }
            if (point2.y + y - padding < 0) {
                y = padding - point2.y;
            } else if (point2.y + y + padding >= oriHeight) {
                y = oriHeight - padding - point2.y;
            }
            point1 = new PointF(point1.x + x, point1.y + y);
            point2 = new PointF(point2.x + x, point2.y + y);
        }
        refreshCircleRange();
        isMoveOn = true;
        //重绘
        invalidate();
    }

    /**
     * 移动至中央
     */
    @Override
    public void moveCentre() {
        // Example: a 256x192 image has centre (128,96). A region from (20,20) to (60,40) has
        // centre (40,30), so move(88,66) is requested, and it is still clamped as a whole move.
        PointF newCentre = new PointF(oriWidth / 2.0F, oriHeight / 2.0F);

        PointF currentCentre = new PointF();
        currentCentre.x = (point2.x + point1.x) / 2;
        currentCentre.y = (point2.y + point1.y) / 2;

        pointInType = PointInType.wholeMove;

        float newX = newCentre.x - currentCentre.x;
        float newY = newCentre.y - currentCentre.y;

        move(newX, newY);
        // Ends the move at once, so the pixel list is rebuilt and the drag highlight is cleared.
        endMove();
    }

    /**
     * 结束移动
     *
     * @return 移动是否结束
     */
    @Override
    public boolean endMove() {
        // Rebuilds allPointFs for the final corners. Clearing isMoveOn lets draw restore the
        // normal handle colours and the temperature cursors.
        calcPoints();
        isMoveOn = false;
        invalidate();
        // Always returns false, whatever state the move was in.
        return false;
    }

    /**
     * 设置分析实体
     *
     * @param analyserBean  分析实体
     * @param redraw 是否需要刷新视图
     */
    @Override
    public void setAnalyserEntity(AnalyserBean analyserBean, boolean redraw) {
        // A null bean is ignored and the current one is kept.
        if (analyserBean != null) {
            if (redraw) {
                // During a drag, a redraw request returns here before the assignment, so that bean
                // is dropped and the old one stays. invalidate only schedules the redraw, so the
                // later draw sees the bean stored below.
                if (isMoveOn) return;
                invalidate();
            }
            this.analyserBean = analyserBean;
        }
    }

    /**
     * 设置选中
     *
     * @param isSelect 是否选中
     */
    @Override
    public void setSelected(boolean isSelect) {
        // Redraws only when the selection state actually changes.
        if (isSelected != isSelect) {
            isSelected = isSelect;
            invalidate();
        }
    }

    /**
     * 获取中心位置
     *
     * @return 中心位置
     */
    @Override
    public Point getCentrePoints() {
        // Midpoint truncated toward zero. For example, (10,10) and (15,21) give (12,15).
        return new Point((int) ((point1.x + point2.x) / 2), (int) ((point1.y + point2.y) / 2));
    }

    /**
     * 获取Title
     *
     * @return 分析Title
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * 计算点
     */
    private void calcPoints() {
        //避免由于曲线没有及时点而刚开始没有相关点的情况
        if (point1 == null || point2 == null) {
            return;
        }
        List<PointF> pointsList = new ArrayList<>();

        // Both bounds are inclusive and the lower one is truncated. For example, (2.7,1.2) to
        // (4.1,2.9) covers rows 1 and 2 and columns 2 to 4, which is 6 points listed row by row.
        for (int i = (int) Math.min(point1.y, point2.y); i <= Math.max(point1.y, point2.y); i++) {
            for (int j = (int) Math.min(point1.x, point2.x); j <= Math.max(point1.x, point2.x); j++) {
                pointsList.add(new PointF(j, i));
            }
        }
        allPointFs = pointsList.toArray(new PointF[0]);
    }

    /**
     * 获取所有的点
     *
     * @return 所有的点
     */
    @Override
    public PointF[] getAllPoints() {
        return allPointFs;
    }

    /**
     * 画布位置点
     *
     * @return 画布位置点
     */
    @Override
    public PointF[] getPositionPoint() {
        // Returns the live PointF fields. move replaces them with new objects instead of changing
        // them, so an earlier returned array keeps the old positions.
        return new PointF[]{point1, point2};
    }

    @Override
    public void recover() {
        // Resets the shared counter, so the next default title is R1 again for every later
        // rectangle.
        index = 1;
    }

    /**
     * Which part a touch grabbed: point1Move is top-left, point2Move top-right, point3Move
     * bottom-right and point4Move bottom-left.
     */
    private enum PointInType {
        None,
        point1Move,
        point2Move,
        point3Move,
        point4Move,
        wholeMove
    }

    /**
     * 获取分析类型
     *
     * @return 分析类型
     */
    @Override
    public AnalyserType getType() {
        return AnalyserType.RECT;
    }

    /**
     * Straight-line distance between two corners, which must be at least 10 image units. For
     * example, (0,0) and (6,8) are exactly 10 apart, so that passes.
     */
    private boolean distanceLimit(float x1,float y1, float x2, float y2){
        final double limit = 10;
        double distance = Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2-y1), 2));
        return (distance>=limit);
    }

    @Override
    public AnalyserBean getAnalyserEntity() {
        return this.analyserBean;
    }

    @Override
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    public void updateIndex(int i) {
        // Sets the shared counter for all instances. This instance's mCurrentIndex and title do
        // not change.
        index = i;
    }
}
