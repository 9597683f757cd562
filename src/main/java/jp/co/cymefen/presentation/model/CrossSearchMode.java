/*
 * Seven search modes, each carrying an int position. $ENTRIES is built once from values(), and
 * getEntries() returns it.
 */
package jp.co.cymefen.presentation.model;

import t6.a_2;
import t6.b_2;

public enum CrossSearchMode {
    ACTIVITY(0),
    JOURNAL(1),
    MOUNTAIN(2),
    MAP(3),
    USER(4),
    OFFICIAL(5),
    COMMUNITY(6);

    private static final a_2 $ENTRIES = b_2.a(values());
    /**
     * Stored explicitly, so reordering the constants would change ordinal() but not getPosition().
     * Today both agree, for example MAP is 3.
     */
    private final int position;

    CrossSearchMode(int position) {
        this.position = position;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getPosition() {
        return position;
    }
}
