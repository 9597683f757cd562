/*
 * Lists three camera behaviours and exposes them, in declaration order, as the Kotlin EnumEntries
 * list returned by getEntries.
 */
package jp.co.cymefen.view.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CameraMode {
    NO_FOLLOW,
    FOLLOW_LOCATION,
    FOLLOW_LOCATION_HEADING;

    private static final EnumEntries<CameraMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CameraMode> getEntries() {
        return $ENTRIES;
    }
}
