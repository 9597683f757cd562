/*
 * Names five recommend sub-tabs, each pairing a lowercase string key with a title resource id,
 * exposed through getters and getEntries in declaration order.
 */
package jp.co.cymefen.view.model;

import app.res.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecommendTab {
    Top("top", ResourceIds.recommendTopTitle),
    Store("store", ResourceIds.recommendStoreTitle),
    Insurance("insurance", ResourceIds.recommendInsuranceTitle),
    Premium("premium", ResourceIds.recommendPremiumTitle),
    Furusato("furusato", ResourceIds.recommendFurusatoTitle);

    private static final EnumEntries<RecommendTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Title resource id from ResourceIds, one per constant.
     */
    private final int titleResId;

    /**
     * Lowercase key matching the constant name, e.g. "furusato" for Furusato.
     */
    private final String value;

    public static EnumEntries<RecommendTab> getEntries() {
        return $ENTRIES;
    }

    RecommendTab(String value, int titleResId) {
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
