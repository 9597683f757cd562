/*
 * Names the two home sub-tabs, each pairing a string key with a title resource id, both exposed
 * through getters and getEntries.
 */
package jp.co.cymefen.view.model;

import app.res.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeHomeTab {
    Timeline("timeline", ResourceIds.homeTimelineTitle),
    Discovery("discovery", ResourceIds.homeDiscoveryTitle);

    private static final EnumEntries<HomeHomeTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Resource id for the tab title, taken from ResourceIds at construction.
     */
    private final int titleResId;

    /**
     * Lowercase key, e.g. "timeline" for Timeline, distinct from the constant name.
     */
    private final String value;

    public static EnumEntries<HomeHomeTab> getEntries() {
        return $ENTRIES;
    }

    HomeHomeTab(String value, int titleResId) {
        this.value = value;
        this.titleResId = titleResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    public final String getValue() {
        return this.value;
    }
}
