package ui.scroll;

import b1.s_2;

import x1.p_2;

/**
 * Candidate for scroll capture: depth grows by one for each nested scrollable ancestor.
 */
final class ScrollCaptureCandidate {

    private final i1.m node;

    private final int depth;

    private final p_2 viewportBounds;

    private final s_2 coordinates;

    public ScrollCaptureCandidate(i1.m node, int depth, p_2 viewportBounds, s_2 coordinates) {
        this.node = node;
        this.depth = depth;
        this.viewportBounds = viewportBounds;
        this.coordinates = coordinates;
    }

    public final s_2 getCoordinates() {
        return this.coordinates;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final i1.m getNode() {
        return this.node;
    }

    public final p_2 getViewportBounds() {
        return this.viewportBounds;
    }

    @Override
    public String toString() {
        // Labels the bounds as window-relative, matching how the search builds them.
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBounds + ", coordinates=" + this.coordinates + ")";
    }
}
