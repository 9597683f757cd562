/*
 * Converts between epoch values and dates and counts calendar days, in the device zone or in a
 * zone built from an hour offset. Variants that take seconds and variants that take milliseconds
 * sit side by side, so each caller must pass the unit its method reads. startOfDayEpochSecondsIn,
 * endOfDayEpochSecondsIn and toZonedDateTime take milliseconds plus a Float hour offset, and null
 * means the system zone. zoneIdFromOffset turns that Float into a UTC-based ZoneId, and
 * countDaysInclusive and isSameDay both go through toZonedDateTime.
 */
package jp.co.cymefen.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale

import kotlin.math.ceil

object DateUtils {
    /**
     * The system zone is read at call time, so the same epoch value gives different local fields
     * on devices set to different zones.
     */
    fun fromEpochSeconds(epochSeconds: Long): OffsetDateTime {
        return OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault())
    }

    fun fromEpochMillis(epochMillis: Long): OffsetDateTime {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
    }

    fun fromEpochMillisIn(epochMillis: Long, zoneId: ZoneId): OffsetDateTime {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), zoneId)
    }

    /**
     * Goes through milliseconds with integer division, which drops sub-second parts. Before the
     * epoch this rounds toward zero, so -1500 ms gives -1.
     */
    fun toEpochSeconds(offsetDateTime: OffsetDateTime): Long {
        return offsetDateTime.toInstant().toEpochMilli() / 1000
    }

    /**
     * Keeps the offset the instant had in the system zone, so the result is local midnight at that
     * offset.
     */
    fun startOfDayEpochSeconds(epochSeconds: Long): Long {
        return toEpochSeconds(fromEpochSeconds(epochSeconds).withHour(0).withMinute(0).withSecond(0).withNano(0))
    }

    /**
     * Unlike startOfDayEpochSeconds, this reads milliseconds.
     */
    fun startOfDayEpochSecondsIn(epochMillis: Long, offset: Float?): Long {
        return epochMillis.toZonedDateTime(offset).withHour(0).withMinute(0).withSecond(0).withNano(0).toEpochSecond()
    }

    fun endOfDayEpochSeconds(epochSeconds: Long): Long {
        // The end of day is 23:59:59 with zero nanos, one second before the next midnight.
        return toEpochSeconds(fromEpochSeconds(epochSeconds).withHour(23).withMinute(59).withSecond(59).withNano(0))
    }

    fun endOfDayEpochSecondsIn(epochMillis: Long, offset: Float?): Long {
        return epochMillis.toZonedDateTime(offset).withHour(23).withMinute(59).withSecond(59).withNano(0).toEpochSecond()
    }

    /**
     * Expects the yyyyMMdd format, for example "20240131". The result is midnight in the system
     * zone, at that date's own offset.
     */
    fun parseDate(text: String?): OffsetDateTime {
        if (text == null || text.length != 8) {
            throw IllegalArgumentException("Text $text could not be parsed.")
        }
        val year = text
            .substring(0, 4)
            .toInt()
        val month = text
            .substring(4, 6)
            .toInt()
        val day = text
            .substring(6, 8)
            .toInt()
        val systemDefault = ZoneId.systemDefault()
        return ZonedDateTime.of(year, month, day, 0, 0, 0, 0, systemDefault).toOffsetDateTime()
    }

    fun daysBetweenEpochSeconds(startEpochSeconds: Long, endEpochSeconds: Long): Int {
        return daysBetween(fromEpochSeconds(startEpochSeconds), fromEpochSeconds(endEpochSeconds))
    }

    /**
     * Returns the total number of days between the dates. From Jan 1 to Feb 3 gives 33.
     */
    fun daysBetween(start: OffsetDateTime, end: OffsetDateTime): Int {
        return ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()).toInt()
    }

    /**
     * Counts the number of days between the epoch seconds, inclusive.
     */
    fun countDaysInclusive(
        startMilli: Long,
        endMilli: Long,
        utcOffset: Float?,
    ): Int {
        // Both inputs are multiplied by 1000 before toZonedDateTime, which reads milliseconds, so
        // they are handled as epoch seconds.
        return countDaysInclusiveZoned(
            startMilli.times(1000).toZonedDateTime(utcOffset),
            endMilli.times(1000).toZonedDateTime(utcOffset)
        )
    }

    fun countDaysInclusiveIn(
        startSeconds: Long,
        endSeconds: Long,
        zone: ZoneId,
    ): Int {
        return countDaysInclusiveZoned(
            Instant.ofEpochSecond(startSeconds).atZone(zone),
            Instant.ofEpochSecond(endSeconds).atZone(zone)
        )
    }

    /**
     * Counts the days from start's midnight through end. Start at 22:00 and end at 01:00 the next
     * day gives 25 hours, DAYS.between gives 1, and the result is 2. An end before start's
     * midnight returns 0.
     */
    private fun countDaysInclusiveZoned(start: ZonedDateTime, end: ZonedDateTime): Int {
        val day = start
            .withHour(0)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)
        val startEpoch = day.toEpochSecond()
        val endEpoch = end.toEpochSecond()
        if (endEpoch < startEpoch) {
            return 0
        }
        val days = ChronoUnit.DAYS.between(day, end)
        // DAYS.between already floors, so ceil changes nothing. For example, midnight to
        // 30 hours later gives 1 + 1 = 2 days.
        return ceil(days.toDouble()).toInt() + 1
    }

    /**
     * An offset in hours such as 9.0 or 5.5 goes through zoneIdFromOffset, and null uses the
     * system zone.
     */
    fun Long.toZonedDateTime(offset: Float?): ZonedDateTime {
        val instant = Instant.ofEpochMilli(this)
        return if (offset != null) {
            instant.atZone(zoneIdFromOffset(offset))
        } else {
            instant.atZone(ZoneId.systemDefault())
        }
    }

    /**
     * Check whether epoch time in seconds are within the same day
     */
    fun isSameDay(
        startMilli: Long,
        endMilli: Long,
        utcOffset: Float?,
    ): Boolean {
        // Seconds are scaled to milliseconds first. Truncating keeps the zone, so the two values
        // are compared as dates within one offset.
        val start = (startMilli * 1000).toZonedDateTime(utcOffset)
        val end = (endMilli * 1000).toZonedDateTime(utcOffset)
        // Truncate the time of day to allow days to be compared
        return start.truncatedTo(ChronoUnit.DAYS) == end.truncatedTo(ChronoUnit.DAYS)
    }

    fun zoneIdFromString(offset: String?): ZoneId? {
        if (offset != null) {
            // Prefixes UTC, so "+09:00" gives UTC+09:00, and text ZoneId.of cannot parse makes it
            // throw.
            return ZoneId.of("UTC$offset")
        }
        return null
    }

    fun zoneIdFromOffset(offset: Float): ZoneId {
        return if (offset == 0f) {
            ZoneId.of("UTC")
        } else {
            // Formats hours with two decimals and ':' as the separator, then rewrites the
            // fraction. 5.5 becomes 05:50, then UTC+05:30. -3.5 keeps the formatter's minus sign
            // and gives UTC-03:30, so only positive values get "+".
            val symbols = DecimalFormatSymbols(Locale.JAPAN)
            symbols.setDecimalSeparator(':')
            val formatted = DecimalFormat("00.00", symbols).format(offset)
                .replace("50", "30")
                .replace("75", "45")
            ZoneId.of((if (offset > 0) "UTC+" else "UTC") + formatted)
        }
    }
}
