/*
 * Lists eight cross-search modes, each paired with a fixed integer position, and exposes them as
 * Kotlin EnumEntries.
 */
package jp.co.cymefen.view.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CrossSearchMode {
    ACTIVITY(0),
    JOURNAL(1),
    MOUNTAIN(2),
    MAP(3),
    MODEL_COURSE(4),
    USER(5),
    OFFICIAL(6),
    COMMUNITY(7);

    private static final EnumEntries<CrossSearchMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * For every constant, position equals its ordinal (ACTIVITY 0 through COMMUNITY 7), so
     * reordering constants would break that match.
     */
    private final int position;

    CrossSearchMode(int position) {
        this.position = position;
    }

    public static EnumEntries<CrossSearchMode> getEntries() {
        return $ENTRIES;
    }

    public final int getPosition() {
        return position;
    }
}
