/*
 * Five bottom tabs, each holding an int item id read from J_2. $ENTRIES is built once from
 * values(), and getEntries() returns it.
 */
package jp.co.cymefen.presentation.model;

import N5.J_2;

import t6.a_2;
import t6.b_2;

public enum HomeTab {
    Home(J_2.As),
    Search(J_2.Ds),
    Climb(J_2.zs),
    Notification(J_2.Cs),
    Mypage(J_2.ys);

    private static final a_2 $ENTRIES = b_2.a(values());
    /**
     * Returned unchanged by getItemId(); for example Search holds J_2.Ds.
     */
    private final int itemId;

    HomeTab(int itemId) {
        this.itemId = itemId;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getItemId() {
        return itemId;
    }
}
