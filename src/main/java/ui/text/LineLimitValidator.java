/*
 * Accepts line limits only when both are above zero and minLines does not exceed maxLines,
 * otherwise throwing IllegalArgumentException whose message names both values.
 */
package ui.text;

public abstract class LineLimitValidator {

    public static final void validateLineLimits(int minLines, int maxLines) {
        boolean minExceedsMax = true;
        // Positivity is checked first, so (0, -1) reports the greater-than-zero rule rather than
        // the ordering rule.
        if (minLines <= 0 || maxLines <= 0) {
            String message = "both minLines " + minLines + " and maxLines " + maxLines + " must be greater than zero";
            throw new IllegalArgumentException(message);
        }
        // Equal limits are allowed: (3, 3) passes, while (4, 3) reaches the second throw.
        if (minLines <= maxLines) {
            minExceedsMax = false;
        }
        if (minExceedsMax) {
            String message = "minLines " + minLines + " must be less than or equal to maxLines " + maxLines;
            throw new IllegalArgumentException(message);
        }
    }
}
