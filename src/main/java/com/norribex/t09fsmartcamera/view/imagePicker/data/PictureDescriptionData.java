/*
 * Plain mutable holder for one picture's data: a name, an int and a string setting, a short array,
 * an int array and two strings, each with a getter and a setter and no checks on the values.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.data;

import java.util.Arrays;

/**
 * 图片Picture的数据描述
 */
public class PictureDescriptionData {
    private String name;
    private int Palett;
    private String mSelecUnit;
    private short[] y16Arr;
    private int[] PalettArray;
    private String analysersInterfaceStr;
    private String AlalyzeTemperature;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPalett() {
        return Palett;
    }

    public void setPalett(int palett) {
        Palett = palett;
    }

    public String getmSelecUnit() {
        return mSelecUnit;
    }

    public void setmSelecUnit(String mSelecUnit) {
        this.mSelecUnit = mSelecUnit;
    }

    /**
     * Both array getters return the stored array itself, not a copy, so changes a caller makes to
     * it show through this object.
     */
    public short[] getY16Arr() {
        return y16Arr;
    }

    public void setY16Arr(short[] y16Arr) {
        this.y16Arr = y16Arr;
    }

    public int[] getPalettArray() {
        return PalettArray;
    }

    public void setPalettArray(int[] palettArray) {
        PalettArray = palettArray;
    }

    public String getAnalysersInterfaceStr() {
        return analysersInterfaceStr;
    }

    public void setAnalysersInterfaceStr(String analysersInterfaceStr) {
        this.analysersInterfaceStr = analysersInterfaceStr;
    }

    public String getAlalyzeTemperature() {
        return AlalyzeTemperature;
    }

    public void setAlalyzeTemperature(String alalyzeTemperature) {
        AlalyzeTemperature = alalyzeTemperature;
    }

    /**
     * Builds the text from every field except AlalyzeTemperature; Arrays.toString expands each
     * array element by element, so a large y16Arr gives a very long string, and a null array
     * prints as null.
     */
    @Override
    public String toString() {
        return "PictureDescriptionData{" +
                "name='" + name + '\'' +
                ", Palett=" + Palett +
                ", mSelecUnit=" + mSelecUnit +
                ", y16Arr=" + Arrays.toString(y16Arr) +
                ", PalettArray=" + Arrays.toString(PalettArray) +
                ", analysersInterfaceStr='" + analysersInterfaceStr + '\'' +
                '}';
    }
}
