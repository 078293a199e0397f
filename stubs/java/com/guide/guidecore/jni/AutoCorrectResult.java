/*
 * Stand-in for jni.AutoCorrectResult of the USB thermal camera SDK (com.guide.guidecore): the Kf and B
 * that GuideInterface's auto-correction fits for the near (0.5 m) and far (1.2 m) points.
 */
package com.guide.guidecore.jni;

public class AutoCorrectResult {
    public float nearKf = 1f;
    public float nearB;
    public float farKf = 1f;
    public float farB;

    @Override
    public String toString() {
        return "nearKf=" + nearKf + " nearB=" + nearB + "\nfarKf=" + farKf + " farB=" + farB;
    }
}
