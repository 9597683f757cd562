/*
 * Immutable record of one scrollable semantics node found by ScrollCaptureSearch, together with
 * its nesting depth, its visible bounds and the layout coordinates those bounds were computed
 * from.
 */
package ui.scroll;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.unit.IntRect;

final class ScrollCaptureCandidate {

    private final SemanticsNode node;

    /**
     * Counts only capturable ancestors plus one: a node under a non-scrollable wrapper gets the
     * same depth as if the wrapper were absent.
     */
    private final int depth;

    /**
     * Computed from the coordinates in window space, which is why toString labels it
     * viewportBoundsInWindow.
     */
    private final IntRect viewportBounds;

    private final LayoutCoordinates coordinates;

    public ScrollCaptureCandidate(SemanticsNode node, int depth, IntRect viewportBounds, LayoutCoordinates coordinates) {
        this.node = node;
        this.depth = depth;
        this.viewportBounds = viewportBounds;
        this.coordinates = coordinates;
    }

    public final LayoutCoordinates getCoordinates() {
        return this.coordinates;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final SemanticsNode getNode() {
        return this.node;
    }

    public final IntRect getViewportBounds() {
        return this.viewportBounds;
    }

    @Override
    public String toString() {
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBounds + ", coordinates=" + this.coordinates + ")";
    }
}
