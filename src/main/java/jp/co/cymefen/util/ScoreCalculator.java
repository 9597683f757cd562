/*
 * Weights hours, distance, ascent and descent, sums them, scales by weight plus 8, and truncates
 * toward zero.
 */
package jp.co.cymefen.util;

public final class ScoreCalculator {
    public static final ScoreCalculator instance = new ScoreCalculator();

    private ScoreCalculator() {
    }

    public final int calculate(float hours, float distance, float ascent, float descent, float weight) {
        // E.g. ascent 1 with weight 2 and everything else 0 gives 10 × 10 = 100.
        return (int) (((distance * 0.3f) + (hours * 1.8f) + (ascent * 10.0f) + (descent * 0.6f)) * (weight + 8.0f));
    }
}
