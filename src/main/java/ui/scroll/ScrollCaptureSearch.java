package ui.scroll;

import Bb.p_2;

import androidx.compose.ui.platform.R0_2;

import b1.s_2;
import b1.t_2;

import d1.a0_2;

import java.util.List;

import x1.q_2;

public abstract class ScrollCaptureSearch {

    private static final boolean canScrollCapture(i1.m node) {
        p_2 viewportBounds = getViewportBounds(node);
        i1.g_2 scrollRange = (i1.g_2) i1.j_2.a(node.w(), i1.p_2.a_5.H());
        // Both semantics values must be present and the range function must yield more than zero;
        // a range of exactly 0 excludes the node.
        return viewportBounds != null && scrollRange != null && ((Number) scrollRange.a().invoke()).floatValue() > 0.0f;
    }

    private static final List getSemanticsChildren(i1.m node) {
        return node.l(false, false, false);
    }

    public static final p_2 getViewportBounds(i1.m node) {
        return (p_2) i1.j_2.a(node.w(), i1.h_2.a.t());
    }

    static final void collectCandidates(i1.m node, int depth, Bb.l_2 consumer) {
        // Depth-first walk over the semantics tree using an explicit stack
        v0.b_2 pending = new v0.b_2(new i1.m[16], 0);
        List children = getSemanticsChildren(node);
        outer:
        while (true) {
            pending.e(pending.q(), children);
            while (pending.t()) {
                i1.m child = (i1.m) pending.y(pending.q() - 1);
                if (R0_2.g(child) && !child.w().i(i1.p_2.a_5.f())) {
                    a0_2 coordinator = child.e();
                    // A node that passed the visibility checks must have a coordinator; if it
                    // lacks one the message is passed on and the search aborts by throwing.
                    if (coordinator == null) {
                        a1.a_2.c("Expected semantics node to have a coordinator.");
                        throw new mb.k_2();
                    }
                    s_2 coordinates = coordinator.n1();
                    x1.p_2 bounds = q_2.a(t_2.c(coordinates));
                    // Empty visible bounds skip the node and its whole subtree, because its
                    // children are never pushed.
                    if (bounds.k()) {
                        continue;
                    }
                    // Rather than recursing, a non-capturable node's children are pushed onto the
                    // same stack by restarting the outer loop, keeping them at the current depth;
                    // e.g. root depth 0, wrapper, then list gives the list depth 1.
                    if (!canScrollCapture(child)) {
                        children = getSemanticsChildren(child);
                        continue outer;
                    }
                    int childDepth = depth + 1;
                    consumer.invoke(new ScrollCaptureCandidate(child, childDepth, bounds, coordinates));
                    // The candidate is reported before its subtree is searched, so an outer
                    // scrollable always reaches the consumer before any scrollable nested inside
                    // it.
                    collectCandidates(child, childDepth, consumer);
                }
            }
            return;
        }
    }

    // Default-argument variant: bit 2 of the mask means the depth starts at 0
    static void collectCandidates$default(i1.m node, int depth, Bb.l_2 consumer, int mask, Object marker) {
        collectCandidates(node, (mask & 2) != 0 ? 0 : depth, consumer);
    }
}
