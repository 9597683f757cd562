/*
 * Lists the two limit kinds, each tied to a fixed string returned by getFrom. getEntries returns a
 * list built once from values(), in declaration order.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import t6.EnumEntries;
import t6.EnumEntriesKt;

public enum LimitType {

    SAVED_MAP_LIMIT("saved_map_limit"),
    DOWNLOAD_MAP_LIMIT("map_limit");

    private static final EnumEntries<LimitType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String from;

    LimitType(String from) {
        this.from = from;
    }

    public static EnumEntries<LimitType> getEntries() {
        return $ENTRIES;
    }

    public final String getFrom() {
        return from;
    }

}
