/*
 * Builds line, point and rectangle analysers from an AnalyserBean, passing each one the context
 * and the content-view width and height given once to the constructor. createAnalyser sets the
 * bean's mark status from its mark type, copies the bean's PointBeans into PointF objects and
 * chooses a constructor by analyser type. createDefaultAnalyser picks by type too, but uses
 * constructors that take only the bean. Either method returns null when it cannot build an
 * analyser.
 */
package com.norribex.t09fsmartcamera.analyser;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.bean.PointBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserMarkType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;

/**
 * 连线Analyser 的产生工厂
 */

public class AnalyserFactory {

    private Context mContext;
    private int mContentViewWidth, mContentViewHeight;

    public AnalyserFactory(Context context, int contentViewWidth, int contentViewHeight) {
        this.mContentViewHeight = contentViewHeight;
        this.mContentViewWidth = contentViewWidth;
        this.mContext = context;
    }

    /**
     * Returns null for a null bean, a null or empty point array, or a type outside LINE, POINT and
     * RECT.
     */
    public AnalysersInterface createAnalyser(AnalyserBean bean) {
        if (bean == null) {
            return null;
        }
        // Mark status is false only for NONE. Any other mark type turns marking on.
        if (bean.getMarkType() == AnalyserMarkType.NONE) {//不显示标记
            bean.setMarkStatus(false);
        } else {
            bean.setMarkStatus(true);
        }

        PointBean[] pointBeans = bean.getPointBeans();
        if (pointBeans != null && pointBeans.length > 0) {
            // Each PointF gets fresh x and y copies from its bean, so later changes to the PointF
            // objects do not touch the beans.
            PointF[] pointFS = new PointF[pointBeans.length];
            for (int i = 0; i < pointBeans.length; i++) {
                PointF pointF = new PointF();
                pointF.x = pointBeans[i].getX();
                pointF.y = pointBeans[i].getY();
                pointFS[i] = pointF;
            }
            switch (bean.getAnalyserType()) {
                case LINE:
                    // LINE and RECT read two points, pointFS[0] and pointFS[1], while POINT reads
                    // only the first.
                    return new AnalyserLine(mContext, mContentViewWidth, mContentViewHeight, pointFS[0], pointFS[1], null, bean.getName(), bean);
                case POINT:
                    return new AnalyserPoint(mContext, mContentViewWidth, mContentViewHeight, pointFS[0], null, bean.getName(), bean);
                case RECT:
                    return new AnalyserRect(mContext, mContentViewWidth, mContentViewHeight, pointFS[0], pointFS[1], null, bean.getName(), bean);
            }
        }
        return null;
    }

    public AnalysersInterface createDefaultAnalyser(AnalyserBean bean) {
        // Unlike createAnalyser, this method expects a non-null bean. It does not touch the bean's
        // points or mark status.
        Log.e(" === MainAcivityTwo ===", " ==== 绘制点线面 ====" + bean.toString());
        switch (bean.getAnalyserType()) {
            case LINE:
                return new AnalyserLine(mContext, mContentViewWidth, mContentViewHeight, bean);
            case POINT:
                return new AnalyserPoint(mContext, mContentViewWidth, mContentViewHeight, bean);
            case RECT:
                return new AnalyserRect(mContext, mContentViewWidth, mContentViewHeight, bean);
            default:
                Log.d("TAG","createDefaultAnalyser null");
                return null;
        }
    }
}
