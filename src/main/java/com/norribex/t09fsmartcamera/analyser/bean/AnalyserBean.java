/*
 * Holds one analyser's settings and latest readings, including names, emissivity, temperatures,
 * alarm thresholds, extreme points, mark settings and environment values, and lets it travel
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor are a pair
 * that must list fields in the same order with matching read and write kinds. CREATOR is what the
 * framework calls to rebuild a bean. The fields type, PositionPoint and pointBeans are not
 * parceled, so a rebuilt copy has them at 0 or null. The rest is getters and setters that store
 * and return references as given, arrays included.
 */
package com.norribex.t09fsmartcamera.analyser.bean;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserAlarmType;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserMarkType;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserTempShowType;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;

import java.util.Arrays;

public class AnalyserBean implements Parcelable {

    /**
     * Not written to the parcel, unlike analyserType, so it comes back as 0 after a round trip.
     */
    private int       type;
    private String    name;
    private String    nameP;
    private int       emiss;
    private int       emissType;
    private float tempMax;
    private float tempAvg;
    private float tempMin;

    // 分析器显示的坐标
    private PointF[] PositionPoint;

    /**
     * The HIGH default applies only to the no-argument constructor. The parcel constructor
     * overwrites it with whatever was written, null included.
     */
    private AnalyserMarkType  markType     = AnalyserMarkType.HIGH;        // 需要标注的点的类型
    private AnalyserType      analyserType;                                 // 分析器类型
    private AnalyserTempShowType showType;

    //报警使用的数据。
    private float alarmMaxTemp;
    private float alarmAvgTemp;
    private float alarmMinTemp;
    private AnalyserAlarmType alarmType;

    private int         pointNumber;        // 温度点的数量

    /**
     * Both points start at (0,0), so the getters return a non-null point before any reading is
     * set. The parcel constructor replaces them with whatever was written, null included.
     */
    private PointF maxTempPoint = new PointF(0.0F, 0.0F);   // 最大温度点
    private PointF minTempPoint = new PointF(0.0F, 0.0F);   // 最小温度点

    /**
     * Not parceled. Only pointNumber survives a round trip, so afterwards this array is null while
     * pointNumber may still be non-zero.
     */
    private PointBean[] pointBeans;                   // 温度点
    private int         distance;
    private int         humidity;
    private int         reflectT;                    // 反射温度

    /**
     * Defaults to true for beans built with the no-argument constructor. Each of the three flags
     * travels as one byte, 1 for true and 0 for false, and any non-zero byte reads back as true.
     */
    private boolean markStatus = true;                // 显示开关
    private boolean isMaxInclude;                     //是否包含最大温度点
    private boolean isMinInclude;                     //是否包含最小温度点

    /**
     * Reads fields strictly in the order writeToParcel wrote them: four enums as Serializable, two
     * strings, two ints, six floats, pointNumber, the two PointF values, three ints and three flag
     * bytes. A new field must be read and written at the same spot in both methods, or every later
     * field is read from the wrong bytes.
     */
    protected AnalyserBean(Parcel in) {
        analyserType = (AnalyserType) in.readSerializable();
        showType = (AnalyserTempShowType) in.readSerializable();
        markType = (AnalyserMarkType) in.readSerializable();
        alarmType = (AnalyserAlarmType) in.readSerializable();
        name = in.readString();
        nameP = in.readString();
        emiss = in.readInt();
        emissType = in.readInt();
        tempMax = in.readFloat();
        tempAvg = in.readFloat();
        tempMin = in.readFloat();
        alarmMaxTemp = in.readFloat();
        alarmAvgTemp = in.readFloat();
        alarmMinTemp = in.readFloat();
        pointNumber = in.readInt();
        // PointF's own class loader is passed so that unmarshalling can find its Creator.
        maxTempPoint = in.readParcelable(PointF.class.getClassLoader());
        minTempPoint = in.readParcelable(PointF.class.getClassLoader());
        distance = in.readInt();
        humidity = in.readInt();
        reflectT = in.readInt();
        markStatus = in.readByte() != 0;
        isMaxInclude = in.readByte() != 0;
        isMinInclude = in.readByte() != 0;
    }

    /**
     * Leaves every field at its declared default: markType is HIGH, both extreme points are (0,0),
     * markStatus is true, and everything else is zero, false or null.
     */
    public AnalyserBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums go through Java serialization, so a null enum is written as null and read back as
        // null.
        dest.writeSerializable(analyserType);
        dest.writeSerializable(showType);
        dest.writeSerializable(markType);
        dest.writeSerializable(alarmType);
        dest.writeString(name);
        dest.writeString(nameP);
        dest.writeInt(emiss);
        dest.writeInt(emissType);
        dest.writeFloat(tempMax);
        dest.writeFloat(tempAvg);
        dest.writeFloat(tempMin);
        dest.writeFloat(alarmMaxTemp);
        dest.writeFloat(alarmAvgTemp);
        dest.writeFloat(alarmMinTemp);
        dest.writeInt(pointNumber);
        // The flags are forwarded so that the nested points are written in the same context as
        // this bean.
        dest.writeParcelable(maxTempPoint, flags);
        dest.writeParcelable(minTempPoint, flags);
        dest.writeInt(distance);
        dest.writeInt(humidity);
        dest.writeInt(reflectT);
        dest.writeByte((byte) (markStatus ? 1 : 0));
        dest.writeByte((byte) (isMaxInclude ? 1 : 0));
        dest.writeByte((byte) (isMinInclude ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The framework looks this object up to unparcel beans. createFromParcel delegates to the
     * protected constructor, and newArray supplies typed arrays when beans are read as a batch.
     */
    public static final Creator<AnalyserBean> CREATOR = new Creator<AnalyserBean>() {
        @Override
        public AnalyserBean createFromParcel(Parcel in) {
            return new AnalyserBean(in);
        }

        @Override
        public AnalyserBean[] newArray(int size) {
            return new AnalyserBean[size];
        }
    };

    public String getName(){
        return name;
    }

    public String getNameP(){
        return nameP;
    }

    public void setName(String name){
        this.name = name;

    }

    public void setNameP(String nameP){
        this.nameP = nameP;
    }

    public AnalyserType getAnalyserType(){
        return analyserType;
    }

    public void setAnalyserType(AnalyserType analyserType){
        this.analyserType = analyserType;
    }

    public AnalyserTempShowType getShowType(){
        return showType;
    }

    public void setShowType(AnalyserTempShowType showType){
        this.showType = showType;
    }

    public int getEmiss(){
        return emiss;
    }

    public void setEmiss(int emiss){
        this.emiss = emiss;
    }

    public int getEmissType(){
        return emissType;
    }

    public void setEmissType(int emissType){
        this.emissType = emissType;
    }

    public AnalyserMarkType getMarkType(){
        return markType;
    }

    public void setMarkType(AnalyserMarkType markType){
        this.markType = markType;
    }

    public float getTempMax(){
        return tempMax;
    }

    public void setTempMax(float tempMax){
        this.tempMax = tempMax;
    }

    public float getTempAvg(){
        return tempAvg;
    }

    public void setTempAvg(float tempAvg){
        this.tempAvg = tempAvg;
    }

    public float getTempMin(){
        return tempMin;
    }

    public void setTempMin(float tempMin){
        this.tempMin = tempMin;
    }

    public AnalyserAlarmType getAlarmType(){
        return alarmType;
    }

    public void setAlarmType(AnalyserAlarmType alarmType){
        this.alarmType = alarmType;
    }

    public float getAlarmMaxTemp(){
        return alarmMaxTemp;
    }

    public void setAlarmMaxTemp(float alarmMaxTemp){
        this.alarmMaxTemp = alarmMaxTemp;
    }

    public float getAlarmAvgTemp(){
        return alarmAvgTemp;
    }

    public void setAlarmAvgTemp(float alarmAvgTemp){
        this.alarmAvgTemp = alarmAvgTemp;
    }

    public float getAlarmMinTemp(){
        return alarmMinTemp;
    }

    public void setAlarmMinTemp(float alarmMinTemp){
        this.alarmMinTemp = alarmMinTemp;
    }

    public int getPointNumber(){
        return pointNumber;
    }

    public void setPointNumber(int pointNumber){
        this.pointNumber = pointNumber;
    }

    public PointBean[] getPointBeans(){
        return pointBeans;
    }

    public void setPointBeans(PointBean[] pointBeans){
        this.pointBeans = pointBeans;
    }

    public PointF getMaxTempPoint(){
        return maxTempPoint;
    }

    public void setMaxTempPoint(PointF maxTempPoint){
        this.maxTempPoint = maxTempPoint;
    }

    public PointF getMinTempPoint(){
        return minTempPoint;
    }

    public void setMinTempPoint(PointF minTempPoint){
        this.minTempPoint = minTempPoint;
    }

    public int getDistance(){
        return distance;
    }

    public void setDistance(int distance){
        this.distance = distance;
    }

    public int getHumidity(){
        return humidity;
    }

    public void setHumidity(int humidity){
        this.humidity = humidity;
    }

    public int getReflectT(){
        return reflectT;
    }

    public void setReflectT(int reflectT){
        this.reflectT = reflectT;
    }

    public boolean isMarkStatus(){
        return markStatus;
    }

    public void setMarkStatus(boolean markStatus){
        this.markStatus = markStatus;
    }

    public boolean isMaxInclude(){
        return isMaxInclude;
    }

    public void setIsMaxInclude(boolean maxInclude){
        isMaxInclude = maxInclude;
    }

    public boolean isMinInclude(){
        return isMinInclude;
    }

    public void setIsMinInclude(boolean minInclude){
        isMinInclude = minInclude;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this bean.
     */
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

    /**
     * Covers every field, including the three that the parcel drops. Arrays.toString lists each
     * element and prints null when an array is unset.
     */
    @Override
    public String toString(){
        return "AnalyserBean{"+
                "alarmAvgTemp="+alarmAvgTemp+
                ", alarmMaxTemp="+alarmMaxTemp+
                ", alarmMinTemp="+alarmMinTemp+
                ", alarmType="+alarmType+
                ", analyserType="+analyserType+
                ", distance="+distance+
                ", emiss="+emiss+
                ", emissType="+emissType+
                ", humidity="+humidity+
                ", isMaxInclude="+isMaxInclude+
                ", isMinInclude="+isMinInclude+
                ", markStatus="+markStatus+
                ", markType="+markType+
                ", maxTempPoint="+maxTempPoint+
                ", minTempPoint="+minTempPoint+
                ", name='"+name+'\''+
                ", nameP='"+nameP+'\''+
                ", pointBeans="+ Arrays.toString(pointBeans)+
                ", pointNumber="+pointNumber+
                ", reflectT="+reflectT+
                ", showType="+showType+
                ", tempAvg="+tempAvg+
                ", tempMax="+tempMax+
                ", tempMin="+tempMin+
                ", PositionPoint="+ Arrays.toString(PositionPoint)+
                ", type="+type+
                '}';
    }
}
