package jp.co.cymefen.util;

import java.time.Instant;
import java.time.ZoneId;

/**
 * Plan days by calendar date in the device's zone: a day index is the date's epoch day, so the
 * days between two times are counted by date and not by 24-hour spans.
 */
public final class CheckpointTimeUtils {
    private CheckpointTimeUtils() {
    }

    public static long toDayIndex(long epochSecond) {
        return Instant.ofEpochSecond(epochSecond).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    public static int daysBetween(long startDayIndex, long endDayIndex) {
        return (int) (endDayIndex - startDayIndex);
    }
}
