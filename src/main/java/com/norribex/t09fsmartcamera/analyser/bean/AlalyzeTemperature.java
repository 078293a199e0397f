/*
 * Carries one analysed region's display data: a name, the maximum, minimum and average
 * temperatures as strings, and an integer type. AnalyserInfoListAdapter treats the strings as
 * Celsius and may parse them to convert to Fahrenheit. It uses the type to choose which readings
 * to show, and a null string hides that reading.
 */
package com.norribex.t09fsmartcamera.analyser.bean;

public class AlalyzeTemperature {
    /**
     * 分析名字
     */
    private String alayzeName;

    /**
     * 平均温度
     */
    private String avgAlalyzeTemperature;

    /**
     * 最大温度
     */
    private String maxAlalyzeTemperature;

    /**
     * 最小温度
     */
    private String minAlalyzeTemperature;

    /**
     * 类型 1-点
     */
    private int type;

    /**
     * Type 1 is a point reading, for which the adapter shows only the maximum. Types 2 and 4 show
     * all three readings, and other values show none of them.
     */
    public int getType(){
        return type;
    }

    public void setType(int type){
        this.type = type;
    }

    public String getAlayzeName(){
        return alayzeName;
    }

    public void setAlayzeName(String alayzeName){
        this.alayzeName = alayzeName;
    }

    /**
     * Stored as text. In Fahrenheit mode the adapter parses all three temperature strings, so each
     * must then hold a number and not be null.
     */
    public String getMaxAlalyzeTemperature(){
        return maxAlalyzeTemperature;
    }

    public void setMaxAlalyzeTemperature(String maxAlalyzeTemperature){
        this.maxAlalyzeTemperature = maxAlalyzeTemperature;
    }

    public String getMinAlalyzeTemperature(){
        return minAlalyzeTemperature;
    }

    public void setMinAlalyzeTemperature(String minAlalyzeTemperature){
        this.minAlalyzeTemperature = minAlalyzeTemperature;
    }

    public String getAvgAlalyzeTemperature(){
        return avgAlalyzeTemperature;
    }

    public void setAvgAlalyzeTemperature(String avgAlalyzeTemperature){
        this.avgAlalyzeTemperature = avgAlalyzeTemperature;
    }

    /**
     * Dumps every field for logging. A null string prints as the word null inside the quotes.
     */
    @Override
    public String toString(){
        return "AlalyzeTemperature{"+
                "alayzeName='"+alayzeName+'\''+
                ", avgAlalyzeTemperature='"+avgAlalyzeTemperature+'\''+
                ", maxAlalyzeTemperature='"+maxAlalyzeTemperature+'\''+
                ", minAlalyzeTemperature='"+minAlalyzeTemperature+'\''+
                ", type="+type+
                '}';
    }
}
