/*
 * Stand-in for the ALOG SDK's location check (see AlogLogger).
 */
package com.android.alog;

import android.location.Location;

final class AlogLocationChecker {

    private AlogLocationChecker() {
    }

    /** A fix on the globe, off the (0, 0) of a failed fix, with a time; a passive fix also needs its accuracy. */
    static boolean checkLocationData(Location location, boolean passive) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            return false;
        }
        if (latitude == 0 && longitude == 0) {
            return false;
        }
        return location.getTime() > 0 && (!passive || location.hasAccuracy());
    }
}
