package ui.text;

import androidx.collection.F_2;

import b0.i_2;

import mb.O_2;

import t0.b1_2;
import t0.o0_2;

/**
 * Keeps a bit set of in-progress interaction kinds in an int state that starts at 0. collectState
 * feeds each event from the given source to a StateCollector, which rebuilds the bits from the
 * events still active and writes them back through the static accessors. The three query methods
 * each test one bit of the latest value.
 */
public final class ScrollFlags {
    // Bit set of the flags of the currently active events
    private final o0_2 stateFlow;
    /**
     * Each flag is a distinct bit, so any mix fits in one int; a state of 5 means upFlag and
     * vertigoFlag are set.
     */
    private final int upFlag = 0x1;
    private final int downFlag = 0x2;
    private final int vertigoFlag = 0x4;

    public ScrollFlags() {
        stateFlow = b1_2.a(0);
    }

    /**
     * These static accessors give StateCollector, a separate class, read access to the private
     * fields.
     */
    public static final int access$getUpFlag$p(ScrollFlags flags) {
        return flags.upFlag;
    }

    public static final int access$getDownFlag$p(ScrollFlags flags) {
        return flags.downFlag;
    }

    public static final o0_2 access$getStateFlow$p(ScrollFlags flags) {
        return flags.stateFlow;
    }

    public static final int access$getVertigoFlag$p(ScrollFlags flags) {
        return flags.vertigoFlag;
    }

    public final Object collectState(i_2 events, rb.f_2 continuation) {
        // A new empty list of active events is made on every call and handed only to the collector
        // created here.
        F_2 activeEvents = new F_2(0, 1, null);
        Object collect = events.c().b(new StateCollector(activeEvents, this), continuation);
        // When the collect call returns the same object as sb.b_2.f(), that object goes straight
        // back to the caller; otherwise O_2.a is returned.
        if (collect == sb.b_2.f()) {
            return collect;
        }
        return O_2.a;
    }

    public final boolean canScrollBackward() {
        return (stateFlow.d() & upFlag) != 0;
    }

    public final boolean canScrollForward() {
        return (stateFlow.d() & downFlag) != 0;
    }

    public final boolean canScrollVertically() {
        return (stateFlow.d() & vertigoFlag) != 0;
    }
}
