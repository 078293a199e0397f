/*
 * Stand-in for BadPoint of the USB thermal camera SDK (com.guide.guidecore): a dead pixel given to
 * GuideInterface.saveBadPoints, equal to another with the same coordinates and index.
 */
package com.guide.guidecore;

public class BadPoint {
    public final int x;
    public final int y;
    public final int index;

    public BadPoint(int x, int y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BadPoint)) return false;
        BadPoint other = (BadPoint) o;
        return x == other.x && y == other.y && index == other.index;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + index;
    }
}
