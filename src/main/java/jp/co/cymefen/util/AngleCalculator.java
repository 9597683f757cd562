/*
 * Finds the shorter way to turn from one heading in degrees to another, reporting its direction
 * and size.
 */
package jp.co.cymefen.util;

import kotlin.Pair;

public final class AngleCalculator {
    public static final AngleCalculator instance = new AngleCalculator();

    private AngleCalculator() {
    }

    /**
     * Maps a value in (-360, 360) into [0, 360); e.g. -340 becomes 20.
     */
    private final double normalizeAngle(double angle) {
        return (angle + 360) % 360;
    }

    /**
     * Returns (true, clockwise) when clockwise is strictly shorter, else (false,
     * counterclockwise); from 350 to 10 gives 20 against 340, so (true, 20.0).
     */
    public final Pair angleDifference(double from, double to) {
        double clockwise = normalizeAngle((to % 360) - (from % 360));
        double counterClockwise = normalizeAngle((from % 360) - (to % 360));
        return clockwise < counterClockwise ? new Pair(Boolean.TRUE, Double.valueOf(clockwise)) : new Pair(Boolean.FALSE, Double.valueOf(counterClockwise));
    }
}
