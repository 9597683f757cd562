/*
 * Immutable result of a measurement: a count, a width and a policy function that is kept uncalled,
 * built by LayoutResultFactory when Measurable.measure runs.
 */
package ui.text;

import kotlin.jvm.functions.Function0;

public final class LayoutResult {
    private final int count;
    private final int width;
    private final Function0 policy;

    public LayoutResult(int count, int width, Function0 policy) {
        this.count = count;
        this.width = width;
        this.policy = policy;
    }

    public final int getWidth() {
        return width;
    }

    public final Function0 getPolicy() {
        return policy;
    }

    public final int getCount() {
        return count;
    }
}
