/*
 * Two independent analyser slots, each set on its own, form the pair for a difference calculation.
 * reSetDiffTemp nulls both, so users must expect either getter to return null.
 */
package com.norribex.t09fsmartcamera.analyser;

import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;

/**
 * 保存用于计算温差的两个分析对象
 */
public class AnalyserDeltaTemp {

    private AnalysersInterface analyserOne;

    private AnalysersInterface analyserOther;

    public AnalysersInterface getAnalyserOne() {
        return analyserOne;
    }

    public void setAnalyserOne(AnalysersInterface analyserOne) {
        this.analyserOne = analyserOne;
    }

    public AnalysersInterface getAnalyserOther() {
        return analyserOther;
    }

    public void setAnalyserOther(AnalysersInterface analyserOther) {
        this.analyserOther = analyserOther;
    }

    public void reSetDiffTemp(){
        this.analyserOne=null;
        this.analyserOther=null;
    }
}
