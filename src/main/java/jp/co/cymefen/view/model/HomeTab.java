/*
 * Maps each of five bottom-level home tabs to a view id from ViewIds, exposed through getItemId
 * and getEntries.
 */
package jp.co.cymefen.view.model;

import app.res.ViewIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeTab {
    Home(ViewIds.homeTabHome),
    Search(ViewIds.homeTabSearch),
    Climb(ViewIds.homeTabClimb),
    Recommend(ViewIds.homeTabRecommend),
    Mypage(ViewIds.homeTabMypage);

    private static final EnumEntries<HomeTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * View id of the menu item for this tab, fixed per constant at construction.
     */
    private final int itemId;

    public static EnumEntries<HomeTab> getEntries() {
        return $ENTRIES;
    }

    HomeTab(int itemId) {
        this.itemId = itemId;
    }

    public final int getItemId() {
        return this.itemId;
    }
}
