/*
 * Bundles what is needed to redraw one analyser: its display coordinates, an integer type and a
 * title. It has plain getters and setters only, and the point array is stored and returned by
 * reference, so callers share it.
 */
package com.norribex.t09fsmartcamera.analyser.bean;

import android.graphics.PointF;

import java.util.Arrays;

public class RedrawAnalysersInterfaceData {
    /**
     * 分析器显示的坐标
     */
    private PointF[] PositionPoint;
    // 类型
    private int type;

    private String Title;

    public PointF[] getPositionPoint(){
        return PositionPoint;
    }

    public void setPositionPoint(PointF[] positionPoint){
        PositionPoint = positionPoint;
    }

    public int getType(){
        return type;
    }

    public void setType(int type){
        this.type = type;
    }

    public String getTitle(){
        return Title;
    }

    public void setTitle(String title){
        Title = title;
    }

    @Override
    public String toString(){
        // Arrays.toString lists each point and prints null when no coordinates are set.
        return "RedrawAnalysersInterfaceData{"+
                "PositionPoint="+ Arrays.toString(PositionPoint)+
                ", type="+type+
                ", Title='"+Title+'\''+
                '}';
    }
}
