/*
 * Draws one analysis line: two endpoints held in image coordinates (oriWidth by oriHeight), mapped
 * through the image matrix onto the canvas, with a centred label and optional high/low temperature
 * cursors read from the AnalyserBean. pointIn decides whether a touch grabs endpoint 1, endpoint 2
 * or the whole line and stores that in pointInType; move then shifts the chosen point or points by
 * a clamped amount, and endMove ends the drag. calcPoints rasterises the segment into integer grid
 * points in allPointFs, which getAllPoints returns; it runs on construction, on the first draw and
 * after each drag. The static index is shared by every line and supplies automatic "L" + number
 * titles.
 */
package com.norribex.t09fsmartcamera.analyser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalyserListener;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 线 温度分析
 */
public class AnalyserLine extends BaseImageView implements AnalysersInterface {
    /**
     * Shared by every instance: the next number for an automatic title; recover resets it to 1 and
     * updateIndex sets it directly.
     */
    public static int index = 1;
    private AnalyserBean analyserBean = new AnalyserBean();
    /**
     * Square hit areas around the two endpoints in image coordinates, rebuilt by
     * refreshCircleRange whenever a point moves.
     */
    private RectF rect1;
    private RectF rect2;
    /**
     * Makes the first draw call recompute the grid points once.
     */
    private boolean isFirst = true;
    /**
     * While false, onLayout plays the zoom-in animation once and then sets it true.
     */
    private boolean isInitAnimation = false;

    private enum PointInType {
        None,
        point1Move,
        point2Move,
        wholeMove
    }

    /**
     * True from a move call until endMove; draw hides the temperature cursors and highlights the
     * dragged handle while it is set.
     */
    boolean isMoveOn = false;
    private boolean isSelected = false;
    private PointF point1 = null;
    private PointF point2 = null;
    /**
     * Set by pointIn and moveWhole, read by move to pick which point or points to shift.
     */
    private PointInType pointInType = PointInType.wholeMove;
    private String title = new String();//标签名称
    /**
     * Grid points along the segment in image coordinates; null until calcPoints has run with both
     * endpoints set.
     */
    private PointF[] allPointFs;
    private int oriWidth, oriHeight;
    private PointF[] pointFS;//坐标点
    /**
     * The value of index when this line was built, taken before any increment.
     */
    private int mCurrentIndex;


    public AnalyserLine(Context context) {
        super(context);
    }

    // 造初始分析线
    public AnalyserLine(Context context, int oriWidth, int oriHeight, PointF p1, PointF p2, AnalyserListener analyserListener, String tag, AnalyserBean analyserBean) {
        super(context);
        init();
        // Stores the image size that move clamps against and that sets the hit-square size; the
        // endpoints are used as given, and the line starts selected with its animation suppressed.
        this.oriWidth = oriWidth;
        this.oriHeight = oriHeight;
        this.analyserBean = analyserBean;
        point1 = p1;
        point2 = p2;
        refreshCircleRange();
        isSelected = true;
        isInitAnimation = true;
        mCurrentIndex = index;
        // index is shared by all lines. A given tag raises it past the value
        // StringUtils.numberAfterFirstChar returns, so later auto names do not reuse that number.
        if (StringUtils.isNotEmpty(tag)) {
            title = tag;
            if (index <= StringUtils.numberAfterFirstChar(tag)) {
                index = StringUtils.numberAfterFirstChar(tag) + 1;
            }
        } else {
            title = "L" + index;
            index++;
        }
        calcPoints();
    }

    /**
     * Restores a line from a bean: its saved positions when present, otherwise a default
     * horizontal line.
     */
    public AnalyserLine(Context context, int oriWidth, int oriHeight, AnalyserBean analyserBean) {
        super(context);
        init();
        this.oriWidth = oriWidth;
        this.oriHeight = oriHeight;
        this.analyserBean = analyserBean;
        pointFS = analyserBean.getPositionPoint();
        if (point1 != null || point2 != null)
            return;
        // Only the first two stored points are read as the endpoints.
        if (pointFS != null && pointFS.length > 0) {
            point1 = pointFS[0];
            point2 = pointFS[1];
        } else {
            // Default line at mid height from one third to two thirds of the width, e.g. 300 by
            // 200 gives (100,100) to (200,100).
            point1 = new PointF(oriWidth / 3f, oriHeight / 2f);
            point2 = new PointF(oriWidth * 2f / 3f, oriHeight / 2f);
        }
        refreshCircleRange();
        isSelected = true;
        mCurrentIndex = index;
        // A name in the bean is kept and leaves index unchanged; only an automatic name consumes a
        // number.
        if (this.analyserBean.getName() != null) {
            title = this.analyserBean.getName();
        } else {
            title = "L" + index;
            index++;
        }
        // A bean of type 1 suppresses the layout animation; other types let onLayout play it.
        if (this.analyserBean.getType() == 1)
            isInitAnimation = true;
        calcPoints();
    }

    private void refreshCircleRange() {
        // Both offsets come from oriWidth with integer division, e.g. oriWidth 640 gives squares
        // 64 wide (±32) around each endpoint, whatever the height.
        float xOffset = oriWidth / 20;
        float yOffset = oriWidth / 20;
        rect1 = new RectF(point1.x - xOffset, point1.y - yOffset, point1.x + xOffset, point1.y + yOffset);
        rect2 = new RectF(point2.x - xOffset, point2.y - yOffset, point2.x + xOffset, point2.y + yOffset);
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
    }

    /**
     * Plays a 500 ms overshooting zoom from the view centre on the first layout only, unless a
     * constructor already set isInitAnimation.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //设置初始化动画
        if (!isInitAnimation) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, getWidth() / 2, getHeight() / 2);//创建一个缩放动画
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            scaleAnimation.setFillAfter(false);//不保留动画结束状态
            scaleAnimation.setDuration(500);
            startAnimation(scaleAnimation);//启动动画
            isInitAnimation = true;
        }
    }

    @Override
    public void draw() {
        paint.setAntiAlias(true);
        Matrix currentMatrix = getImageMatrix();
        // 映射后的两个端点坐标
        float[] f = new float[4];
        // 定圆
        RectF rectF1 = new RectF();
        RectF rectF2 = new RectF();
        // Maps both endpoints in one call: f holds x1, y1, x2, y2 in canvas coordinates.
        currentMatrix.mapPoints(f, new float[]{point1.x, point1.y, point2.x, point2.y});
        // 先画圆
        if (isSelected) {
            // Handles are drawn only when selected; otherwise rectF1 and rectF2 stay empty, so
            // their width is 0 and the line below is not trimmed.
            rectF1 = new RectF(f[0] - borderWidth, f[1] - borderWidth, f[0] + borderWidth, f[1] + borderWidth);
            rectF2 = new RectF(f[2] - borderWidth, f[3] - borderWidth, f[2] + borderWidth, f[3] + borderWidth);
            // While dragging, a handle takes the highlight colour if it alone is being moved or
            // the whole line is.
            if (isMoveOn && (pointInType == PointInType.point1Move || pointInType == PointInType.wholeMove)) {
                paint.setColor(selectBorderColor);
            } else {
                paint.setColor(borderColor);
            }
            paint.setStrokeWidth(lineWidth * 2);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rectF1.centerX(), rectF1.centerY(), (rectF1.right - rectF1.left) / 2, paint);
            paint.setColor(lineColor);
            paint.setStyle(Style.STROKE);
            // The inner ring has 3/5 of the handle radius.
            canvas.drawCircle(rectF1.centerX(), rectF1.centerY(), (rectF1.right - rectF1.left) / 2 / 5 * 3, paint);

            if (isMoveOn && (pointInType == PointInType.point2Move || pointInType == PointInType.wholeMove)) {
                paint.setColor(selectBorderColor);
            } else {
                paint.setColor(borderColor);
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rectF2.centerX(), rectF2.centerY(), (rectF2.right - rectF2.left) / 2, paint);
            paint.setColor(lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawCircle(rectF2.centerX(), rectF2.centerY(), (rectF2.right - rectF2.left) / 2 / 5 * 3, paint);
        }

        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        //画一条线
        float f01 = f[2] - f[0];
        float f02 = f[1] - f[3];
        float length = (float) Math.sqrt(f01 * f01 + f02 * f02);
        float cosB = f02 / length;
        float sinB = f01 / length;
        float offsetY = cosB * rectF1.width() / 2 / 5 * 3;
        float offsetX = sinB * rectF2.width() / 2 / 5 * 3;
        canvas.drawLine(f[0] + offsetX, f[1] - offsetY, f[2] - offsetX, f[3] + offsetY, paint);

        //绘制最高温最低温光标
        PointF l_highPoint = analyserBean.getMaxTempPoint();
        PointF l_lowPoint = analyserBean.getMinTempPoint();
        // Cursors are hidden while dragging. AVG shares the case below, so it draws both the high
        // and the low cursor; HIGH_AVG draws only the high one and LOW_AVG only the low one.
        if (!isMoveOn && analyserBean.isMarkStatus()) {
            float[] g = new float[2];
            switch (analyserBean.getMarkType()) {
                case HIGH:
                case HIGH_AVG:
                    // A cursor is drawn only when the bean's include flag for that extreme is
                    // false.
                    if (!analyserBean.isMaxInclude()) {
                        currentMatrix.mapPoints(g, new float[]{l_highPoint.x, l_highPoint.y});
                        drawHighTCursor(g[0], g[1]);
                    }
                    break;
                case AVG:
                case HIGH_LOW:
                case HIGH_AVG_LOW:
                    if (!analyserBean.isMaxInclude()) {
                        currentMatrix.mapPoints(g, new float[]{l_highPoint.x, l_highPoint.y});
                        drawHighTCursor(g[0], g[1]);
                    }
                    if (!analyserBean.isMinInclude()) {
                        currentMatrix.mapPoints(g, new float[]{l_lowPoint.x, l_lowPoint.y});
                        drawLowTCursor(g[0], g[1]);
                    }
                    break;
                case LOW:
                case LOW_AVG:
                    if (!analyserBean.isMinInclude()) {
                        currentMatrix.mapPoints(g, new float[]{l_lowPoint.x, l_lowPoint.y});
                        drawLowTCursor(g[0], g[1]);
                    }
                    break;
            }
        }

        // 对文字画一个框
        paint.setColor(fontBackground);
        paint.setStyle(Style.FILL);
        // The label is centred on the bounding box of the two mapped endpoints, not on the segment
        // itself.
        float maxX = Math.max(f[0], f[2]);
        float minX = Math.min(f[0], f[2]);
        float maxY = Math.max(f[1], f[3]);
        float minY = Math.min(f[1], f[3]);
        Rect fontRect = getFontRect(title, (int) minX, (int) minY, (int) maxX, (int) maxY);
        canvas.drawRect(fontRect, paint);
        paint.setColor(lineColor);
        canvas.drawText(title, fontRect.left + getFontOffset(), fontRect.bottom - getFontOffset(), paint);
        // Grid points are recomputed once at the first draw.
        if (isFirst) {
            calcPoints();
            isFirst = false;
        }
    }

    /**
     * 获取字体的rect
     */
    @Override
    public Rect getFontRect(String tag, int minX, int minY, int maxX, int maxY) {
        Rect bound = new Rect();
        paint.setTextSize(getFontSize());
        paint.getTextBounds(tag, 0, tag.length(), bound);
        int width = bound.width();
        // Centres the text width in the span and pads by the font offset on each side, e.g. minX
        // 100, maxX 300, text width 40, offset 4 gives left 176 and right 224; the vertical
        // position follows the same rule.
        bound.left = minX + (maxX - minX - width) / 2 - getFontOffset();
        bound.right = bound.left + width + getFontOffset() * 2;
        int height = bound.height();
        bound.top = minY + (maxY - minY - height) / 2 - getFontOffset();
        bound.bottom = bound.top + height + getFontOffset() * 2;
        return bound;
    }


    @Override
    public boolean isSelect() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Redraws only when the selection really changes.
        if (this.isSelected != isSelected) {
            this.isSelected = isSelected;
            invalidate();
        }
    }

    /**
     * Hit test in the same coordinates as the endpoints; endpoint squares are tried first (point1
     * before point2), so a touch near an end drags that end rather than the whole line.
     */
    @Override
    public boolean pointIn(float x, float y) {
        if (rect1 != null && rect1.contains(x, y)) {
            pointInType = PointInType.point1Move;
            return true;
        }
        if (rect2 != null && rect2.contains(x, y)) {
            pointInType = PointInType.point2Move;
            return true;
        }
        // 求距离 d1+d2-（p1p2)
        double d12 = Math.sqrt(Math.pow((point1.x - point2.x), 2) + Math.pow((point1.y - point2.y), 2));
        double d13 = Math.sqrt(Math.pow((x - point1.x), 2) + Math.pow((y - point1.y), 2));
        double d23 = Math.sqrt(Math.pow((x - point2.x), 2) + Math.pow((y - point2.y), 2));
        if (Math.abs(d13 + d23 - d12) < 3) {
            pointInType = PointInType.wholeMove;
            return true;
        } else {
            pointInType = PointInType.None;
        }
        return false;
    }

    /**
     * Forces a whole-line drag whatever pointIn last chose.
     */
    @Override
    public void moveWhole(float moveX, float moveY) {
        pointInType = PointInType.wholeMove;
        move(moveX, moveY);
    }

    @Override
    public void move(float moveX, float moveY) {
        // Handle radius in image units (borderWidth divided by scaleValue); each moved point is
        // kept within r of every image edge.
        float r = borderWidth / scaleValue;// 计算半径
        if (pointInType == PointInType.point1Move) {
            // 先把第一个点改了
            if (point1.x + moveX - r < 0) {
                moveX = r - point1.x;
            } else if (point1.x + moveX + r >= oriWidth) {
                moveX = oriWidth - r - point1.x;
            }
            if (point1.y + moveY - r < 0) {
                moveY = r - point1.y;
            } else if (point1.y + moveY + r >= oriHeight) {
                moveY = oriHeight - r - point1.y;
            }
            // A drag that would bring the two ends under 10 units apart is dropped entirely: the
            // point, the hit squares and isMoveOn are left as they were.
            if (distanceLimit(point1.x + moveX, point1.y + moveY, point2.x, point2.y)) {
                point1 = new PointF(point1.x + moveX, point1.y + moveY);
            } else {
                return;
            }
        } else if (pointInType == PointInType.point2Move) {
            if (point2.x + moveX - r < 0) {
                moveX = r - point2.x;
            } else if (point2.x + moveX + r >= oriWidth) {
                moveX = oriWidth - r - point2.x;
            }
            if (point2.y + moveY - r < 0) {
                moveY = r - point2.y;
            } else if (point2.y + moveY + r >= oriHeight) {
                moveY = oriHeight - r - point2.y;
            }
            if (distanceLimit(point2.x + moveX, point2.y + moveY, point1.x, point1.y)) {
                point2 = new PointF(point2.x + moveX, point2.y + moveY);
            } else {
                return;
            }
        } else if (pointInType == PointInType.wholeMove) {
            // One delta is clamped against both endpoints in turn and applied to both, so the line
            // keeps its length and angle.
            if (point1.x + moveX - r < 0) {
                moveX = r - point1.x;
            } else if (point1.x + moveX + r >= oriWidth) {
                moveX = oriWidth - r - point1.x;
            }
            if (point1.y + moveY - r < 0) {
                moveY = r - point1.y;
            } else if (point1.y + moveY + r >= oriHeight) {
                moveY = oriHeight - r - point1.y;
            }
            if (point2.x + moveX - r < 0) {
                moveX = r - point2.x;
            } else if (point2.x + moveX + r >= oriWidth) {
                moveX = oriWidth - r - point2.x;
            }
            if (point2.y + moveY - r < 0) {
                moveY = r - point2.y;
            } else if (point2.y + moveY + r >= oriHeight) {
                moveY = oriHeight - r - point2.y;
            }
            point1 = new PointF(point1.x + moveX, point1.y + moveY);
            point2 = new PointF(point2.x + moveX, point2.y + moveY);
        }
        // Reached with None too: nothing moves, but isMoveOn is still set and a redraw requested.
        refreshCircleRange();
        isMoveOn = true;
        invalidate();
    }

    /**
     * Shifts the whole line so its midpoint lands on the image centre (subject to the edge
     * clamps), then finishes the drag at once so the grid points are rebuilt.
     */
    @Override
    public void moveCentre() {
        PointF newCentre = new PointF(oriWidth / 2f, oriHeight / 2f);
        PointF currentCentre = new PointF();
        currentCentre.x = (point2.x + point1.x) / 2;
        currentCentre.y = (point2.y + point1.y) / 2;
        pointInType = PointInType.wholeMove;
        move(newCentre.x - currentCentre.x, newCentre.y - currentCentre.y);
        endMove();
    }

    /**
     * Rebuilds the grid points for the new position, restores cursor drawing and always returns
     * false.
     */
    @Override
    public boolean endMove() {
        calcPoints();
        isMoveOn = false;
        invalidate();
        return false;
    }

    /**
     * A null bean is ignored. With isRefresh set during a drag the new bean is discarded, so
     * cursors keep the old data; otherwise a redraw is scheduled and the bean stored before it
     * runs.
     */
    @Override
    public void setAnalyserEntity(AnalyserBean analyserBean, boolean isRefresh) {
        if (analyserBean != null) {
            if (isRefresh) {
                if (isMoveOn) {
                    return;
                } else {
                    invalidate();
                }

            }
            this.analyserBean = analyserBean;
        }
    }

    /**
     * 计算平面上点A（x1,y1）和B（x2,y2）间的直线内所有网格点坐标（可能有遗漏偏差）
     */
    private void calcPoints() {
        // Endpoints are rounded to integers first; the result includes both ends and has
        // max(|dx|,|dy|)+1 points, one per step along the longer axis.
        if (point1 != null && point2 != null) {
            List<PointF> p = new ArrayList<PointF>();
            int x1 = Math.round(point1.x);
            int y1 = Math.round(point1.y);

            int x2 = Math.round(point2.x);
            int y2 = Math.round(point2.y);
            if (x1 != x2) {
                double k = (y2 - y1) * 1.0 / (x2 - x1);
                double t = Math.abs(k);

                // t is an absolute value, so sign is only 1 or 0; 0 means a horizontal line.
                int sign = t > 0 ? 1 : (t == 0 ? 0 : -1);
                // Shallow slope: step x by one and accumulate y by k, rounding with +0.5. From
                // (0,0) to (4,2), k is 0.5 and the points are (0,0),(1,1),(2,1),(3,2),(4,2).
                if (sign > 0 && t <= 1.0) {// K线为缓坡时：只可能有一个X和Y的组合
                    double k_x = y1;

                    if (x1 <= x2) {
                        for (; x1 <= x2; x1++, k_x += k) {
                            p.add(new PointF(x1, (int) (k_x + 0.5)));
                        }
                    } else {
                        for (; x1 >= x2; x1--, k_x -= k) {
                            p.add(new PointF(x1, (int) (k_x + 0.5)));
                        }
                    }
                } else if (sign != 0) {// K线为陡坡时：只可能有一个X和Y的组合
                    double k_x = x1;

                    if (y1 <= y2) {
                        for (; y1 <= y2; y1++, k_x += 1.0 / k) {
                            p.add(new PointF((int) (k_x + 0.5), y1));
                        }
                    } else {
                        for (; y1 >= y2; y1--, k_x -= 1.0 / k) {
                            p.add(new PointF((int) (k_x + 0.5), y1));
                        }
                    }
                } else {// K线为水平直线
                    if (x1 <= x2) {
                        for (; x1 <= x2; x1++) {
                            p.add(new PointF(x1, y1));
                        }
                    } else {
                        for (; x1 >= x2; x1--) {
                            p.add(new PointF(x1, y1));
                        }
                    }
                }
            } else {// K斜率不存在线为垂直直线
                if (y1 <= y2) {
                    for (; y1 <= y2; y1++) {
                        p.add(new PointF(x1, y1));
                    }
                } else {
                    for (; y1 >= y2; y1--) {
                        p.add(new PointF(x1, y1));
                    }
                }
            }
            allPointFs = p.toArray(new PointF[0]);
        }
    }

    @Override
    public PointF[] getAllPoints() {
        return allPointFs;
    }

    /**
     * 限制两个点的最近距离
     */
    private boolean distanceLimit(float x1, float y1, float x2, float y2) {
        // Euclidean distance in image units; under 10 counts as too close.
        double distance = Math.sqrt(Math.pow(x2 - x1, 2)
                + Math.pow(y2 - y1, 2));
        if (distance < 10) {
            return false;
        }
        return true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Midpoint of the endpoints, truncated toward zero by the int casts.
     */
    @Override
    public Point getCentrePoints() {
        return new Point((int) ((point1.x + point2.x) / 2), (int) ((point1.y + point2.y) / 2));
    }

    /**
     * Returns new points with rounded coordinates, so callers cannot change the endpoints through
     * them.
     */
    @Override
    public PointF[] getPositionPoint() {
        return new PointF[]{new PointF(Math.round(point1.x), Math.round(point1.y)), new PointF(Math.round(point2.x), Math.round(point2.y))};
    }

    /**
     * Restarts automatic numbering for all lines, not just this one.
     */
    @Override
    public void recover() {
        index = 1;
    }

    @Override
    public AnalyserType getType() {
        return AnalyserType.LINE;
    }

    @Override
    public AnalyserBean getAnalyserEntity() {
        return analyserBean;
    }

    @Override
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Sets the shared counter for every line; this line's mCurrentIndex and title stay as they
     * are.
     */
    @Override
    public void updateIndex(int index) {
        AnalyserLine.index = index;
    }
}
