/*
 * Enumerates the ways a user can sign in, each constant bound by Gson to a lowercase string
 * through its SerializedName annotation, so it reads and writes JSON by that text. The value field
 * holds the same text for code that needs the string directly, and the three is-checks compare by
 * identity.
 */
package jp.co.cymefen.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginWay implements Serializable {
    @SerializedName("guest")
    GUEST("guest"),
    @SerializedName("email")
    EMAIL("email"),
    @SerializedName("facebook")
    FACEBOOK("facebook"),
    @SerializedName("line")
    LINE("line"),
    @SerializedName("google")
    GOOGLE("google"),
    @SerializedName("phone_number")
    PHONE_NUMBER("phone_number"),
    @SerializedName("apple")
    APPLE("apple"),
    @SerializedName("yahoo")
    YAHOO("yahoo"),
    @SerializedName("none")
    NONE("none");

    /**
     * Built once from values(), so getEntries hands back the same shared list on each call.
     */
    private static final EnumEntries<LoginWay> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Matches the SerializedName text of its constant, e.g. PHONE_NUMBER holds phone_number;
     * changing one without the other splits the JSON and string forms.
     */
    private final String value;

    private LoginWay(String value) {
        this.value = value;
    }

    public static EnumEntries<LoginWay> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isApple() {
        return this == APPLE;
    }

    public final boolean isGuest() {
        return this == GUEST;
    }

    public final boolean isNone() {
        return this == NONE;
    }
}
