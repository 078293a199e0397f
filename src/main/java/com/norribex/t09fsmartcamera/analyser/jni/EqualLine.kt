/*
 * Bundles a mode from the companion constants, high and low Y16 bounds and two colours for the
 * native calls that take an EqualLine.
 */
package com.norribex.t09fsmartcamera.analyser.jni

class EqualLine {
    var type: Int = 0
    var highY16: Short = 0
    var lowY16: Short = 0
    var color: Int = 0
    var otherColor: Int = 0

    companion object {
        const val EQUAL_LINE_NONE = 0
        const val EQUAL_LINE_High = 1
        const val EQUAL_LINE_Low = 2
        const val EQUAL_LINE_HighLow = 3
        const val EQUAL_LINE_Middle = 4
    }
}
