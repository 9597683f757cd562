/*
 * Two swipe directions, with $ENTRIES built once from values() and returned by getEntries().
 */
package jp.co.cymefen.presentation.model;

import t6.a_2;
import t6.b_2;

public enum SwipeDirection {
    Left,
    Right;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
