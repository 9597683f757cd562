/*
 * Lists limit kinds, each paired with a fixed string key returned by getFrom. getEntries returns
 * one EnumEntries list, built from values() when the class loads, so callers share it instead of
 * getting a new array each time.
 */
package jp.co.cymefen.view.customview;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LimitType {
    ACTIVITY_IMAGE_LIMIT("activity_image_limit"),
    ROUTE_LIMIT("route_limit"),
    COURSE_DEPARTURE_LIMIT("course_departure_limit"),
    ARRIVAL_TIME_PREDICTION_LIMIT("arrival_time_prediction_in_activity"),
    SAFE_WATCH_LIMIT("safe_watch"),
    SAFE_WATCH_ADD_LIMIT("safe_watch_add_destination"),
    WEATHER_LIMIT("weather"),
    CLIMBED_MOUNTAIN_SORT("climbed_mountain_sort");

    private final String from;

    private static final EnumEntries<LimitType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LimitType> getEntries() {
        return $ENTRIES;
    }

    LimitType(String from) {
        this.from = from;
    }

    public final String getFrom() {
        return this.from;
    }
}
