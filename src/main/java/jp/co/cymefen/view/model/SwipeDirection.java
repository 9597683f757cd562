/*
 * Two swipe directions, Left and Right, exposed as Kotlin EnumEntries through getEntries.
 */
package jp.co.cymefen.view.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SwipeDirection {
    Left,
    Right;

    private static final EnumEntries<SwipeDirection> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SwipeDirection> getEntries() {
        return $ENTRIES;
    }
}
