/*
 * Feature limits, each tied to a fixed string key read through getFrom; getEntries exposes all
 * eight constants in declaration order.
 */
package jp.co.cymefen.presentation.view;

import t6.EnumEntries;
import t6.EnumEntriesKt;

public enum LimitType {
    ACTIVITY_IMAGE_LIMIT("activity_image_limit"),
    ROUTE_LIMIT("route_limit"),
    COURSE_DEPARTURE_LIMIT("course_departure_limit"),
    ARRIVAL_TIME_PREDICTION_LIMIT("arrival_time_prediction_in_activity"),
    SAFE_WATCH_LIMIT("safe_watch"),
    SAFE_WATCH_ADD_LIMIT("safe_watch_add_destination"),
    WEATHER_LIMIT("weather"),
    CLIMBED_MOUNTAIN_SORT("climbed_mountain_sort");

    /**
     * Built once from values() when the class initializes, so every getEntries call returns the
     * same object instead of copying the constants array each time.
     */
    private static final EnumEntries<LimitType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The string key for this limit, which does not always match the constant name:
     * SAFE_WATCH_LIMIT maps to "safe_watch".
     */
    private final String from;

    LimitType(String from) {
        this.from = from;
    }

    public static EnumEntries<LimitType> getEntries() {
        return $ENTRIES;
    }

    public final String getFrom() {
        return from;
    }
}
