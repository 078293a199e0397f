/*
 * Contract for a movable analysis shape. It reports its AnalyserType and points, tests whether a
 * coordinate falls inside it through pointIn, and moves by offsets. It also tracks its selection,
 * its visibility and a stacking index. Each shape is tied to an AnalyserBean through
 * setAnalyserEntity and getAnalyserEntity.
 */
package com.norribex.t09fsmartcamera.analyser.interfaces;

import android.graphics.Point;
import android.graphics.PointF;

import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;

public interface AnalysersInterface {

    public AnalyserType getType();

    public PointF[] getPositionPoint();

    public boolean pointIn(float pointX, float pointY);

    public void move(float moveX, float moveY);

    public boolean isSelect();

    public void setSelected(boolean selected);

    public void setVisibility(int visiblity);

    public int getVisibility();

    // 更新分析工具的位置
    public void updateIndex(int curIndex);

    // 获取当前分析工具的最新位置顺序
    public int getCurrentIndex();

    public void moveWhole(float moveX, float moveY);

    public boolean endMove();

    // 获取分析工具标题的中心点
    public Point getCentrePoints();

    // 设置/获取分析工具对应的实体
    public void setAnalyserEntity(AnalyserBean curAnalyserEntity , boolean isDefault);

    public AnalyserBean getAnalyserEntity();

    public PointF[] getAllPoints();

    public void recover();

    public String getTitle();

    public void moveCentre();
}
