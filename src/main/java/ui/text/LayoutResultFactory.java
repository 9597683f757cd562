/*
 * Builds LayoutResult values; Measurable.measure implementations receive one to create their
 * result.
 */
package ui.text;

import kotlin.jvm.functions.Function0;

public final class LayoutResultFactory {
    public final LayoutResult createResult(int count, int width, Function0 policy) {
        return new LayoutResult(count, width, policy);
    }
}
