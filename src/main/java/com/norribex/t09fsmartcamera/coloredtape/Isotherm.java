package com.norribex.t09fsmartcamera.coloredtape;

/**
 * Isotherm shown on the colour tape: which slides are active, their temperatures and the colours
 * painted above the high mark (color) and below the low mark (otherColor for HighLow).
 */
public class Isotherm {

    public enum IsothermType {
        None, High, Low, Middle, HighLow
    }

    public IsothermType isothermType = IsothermType.None;

    public float highTemperature;

    public float lowTemperature;

    public int color;

    public int otherColor;
}
