/*
 * Two limit kinds, each bound to a fixed string that getFrom returns. getEntries returns a list of
 * all constants, built once from values() when the class loads.
 */
package jp.co.cymefen.view.fragment.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LimitType {
    SAVED_MAP_LIMIT("saved_map_limit"),
    DOWNLOAD_MAP_LIMIT("map_limit");


    private static final EnumEntries<LimitType> entries = EnumEntriesKt.enumEntries(values());

    private final String from;

    LimitType(String str) {
        this.from = str;
    }

    public static EnumEntries<LimitType> getEntries() {
        return entries;
    }

    public final String getFrom() {
        return this.from;
    }
}
