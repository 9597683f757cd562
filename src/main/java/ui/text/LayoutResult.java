package ui.text;

/**
 * Immutable holder; all three values are fixed at construction.
 */
public final class LayoutResult {
    private final int count;
    private final int width;
    private final Bb.a_2 policy;

    public LayoutResult(int count, int width, Bb.a_2 policy) {
        this.count = count;
        this.width = width;
        this.policy = policy;
    }

    public final int getWidth() {
        return width;
    }

    public final Bb.a_2 getPolicy() {
        return policy;
    }

    public final int getCount() {
        return count;
    }
}
