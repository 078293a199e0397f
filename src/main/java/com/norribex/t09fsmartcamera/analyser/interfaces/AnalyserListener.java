/*
 * Callback that receives the analyser whose position has just changed.
 */
package com.norribex.t09fsmartcamera.analyser.interfaces;

public interface AnalyserListener {

	public void OnAnalyserPositionChanged(AnalysersInterface analyser);
}
