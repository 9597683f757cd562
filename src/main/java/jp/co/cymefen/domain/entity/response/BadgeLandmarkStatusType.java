/*
 * Names three states a badge landmark can be in, each bound by Gson to a snake_case string such as
 * not_climbed, with the entries list built once from values().
 */
package jp.co.cymefen.domain.entity.response;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BadgeLandmarkStatusType {
    @SerializedName("not_climbed")
    NOT_CLIMBED,
    @SerializedName("climbed")
    CLIMBED,
    @SerializedName("ineligible")
    INELIGIBLE;

    private static final EnumEntries<BadgeLandmarkStatusType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BadgeLandmarkStatusType> getEntries() {
        return $ENTRIES;
    }
}
