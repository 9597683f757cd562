/*
 * Lists three visibility levels that Gson maps from the strings public, private and limited, with
 * an identity check for each level and one combined check.
 */
package jp.co.cymefen.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PublicType implements Serializable {
    @SerializedName("public")
    PUBLIC,
    @SerializedName("private")
    PRIVATE,
    @SerializedName("limited")
    LIMITED;

    private static final EnumEntries<PublicType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private PublicType() {
    }

    public static EnumEntries<PublicType> getEntries() {
        return $ENTRIES;
    }

    public final boolean isLimited() {
        return this == LIMITED;
    }

    public final boolean isPrivate() {
        return this == PRIVATE;
    }

    /**
     * True for PRIVATE and LIMITED alike, so it is false only for PUBLIC.
     */
    public final boolean isPrivateOrLimited() {
        return isPrivate() || isLimited();
    }

    public final boolean isPublic() {
        return this == PUBLIC;
    }
}
