/*
 * Receives each event from the collection started in ScrollFlags.collectState, adds or removes
 * entries in the shared active-event list, then recomputes the owner's flag bits from every
 * remaining entry and stores the result.
 */
package ui.text;

import androidx.collection.F_2;
import androidx.collection.M_2;

import mb.O_2;

final class StateCollector implements Ob.g_2 {
    /**
     * The active start events; it is created by collectState and changed by handleEvent.
     */
    final F_2 events;
    final ScrollFlags flags;

    StateCollector(F_2 events, ScrollFlags flags) {
        this.events = events;
        this.flags = flags;
    }

    @Override
    public Object a(Object obj, rb.f_2 continuation) {
        return handleEvent((b0.h_2) obj, continuation);
    }

    public final Object handleEvent(b0.h_2 event, rb.f_2 continuation) {
        // Start events are remembered, end and cancel events remove their start event
        if (event instanceof b0.f_2 || event instanceof b0.d_2 || event instanceof b0.m.b_2) {
            this.events.e(event);
        } else if (event instanceof b0.g_2) {
            this.events.h(((b0.g_2) event).a());
        } else if (event instanceof b0.e_2) {
            this.events.h(((b0.e_2) event).a());
        } else if (event instanceof b0.m.c_2) {
            this.events.h(((b0.m.c_2) event).a());
        } else if (event instanceof b0.m.a_2) {
            this.events.h(((b0.m.a_2) event).a());
        }
        M_2 activeEvents = this.events;
        ScrollFlags owner = this.flags;
        // Reads the list's backing array and its size directly; only the first size slots hold
        // live entries.
        Object[] content = activeEvents.a;
        int size = activeEvents.b;
        // The bits are rebuilt from all active events instead of toggled, so overlapping starts of
        // one kind hold their bit until the last ends; two b0.f_2 starts and one matching end
        // still leave downFlag set.
        int state = 0;
        for (int index = 0; index < size; index++) {
            b0.h_2 active = (b0.h_2) content[index];
            int downFlag;
            if (active instanceof b0.f_2) {
                downFlag = ScrollFlags.access$getDownFlag$p(owner);
            } else if (active instanceof b0.d_2) {
                downFlag = ScrollFlags.access$getUpFlag$p(owner);
            } else {
                if (!(active instanceof b0.m.b_2)) {
                    continue;
                }
                downFlag = ScrollFlags.access$getVertigoFlag$p(owner);
            }
            state |= downFlag;
        }
        // The recomputed value replaces the previous one, so ScrollFlags queries reflect the list
        // as it stands after this event.
        ScrollFlags.access$getStateFlow$p(this.flags).g(state);
        return O_2.a;
    }
}
