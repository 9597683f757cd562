package ui.text;

public final class LayoutResultFactory {
    /**
     * Returns a new instance on every call.
     */
    public final LayoutResult createResult(int count, int width, Bb.a_2 policy) {
        return new LayoutResult(count, width, policy);
    }
}
