/*
 * Three camera modes. $ENTRIES is built once from values() when the enum loads, and getEntries()
 * returns it.
 */
package jp.co.cymefen.presentation.model;

import t6.a_2;
import t6.b_2;

public enum CameraMode {
    NO_FOLLOW,
    FOLLOW_LOCATION,
    FOLLOW_LOCATION_HEADING;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
