/*
 * Turns epoch timestamps and date strings into display text, and parses a few date formats back
 * into Date values, epoch seconds or range checks. Most formatters take epoch seconds, multiply by
 * 1000, and then take one of two paths. With no zone offset, formatMillis renders through
 * SimpleDateFormat in the device's default time zone. With an offset, formatZoned renders the
 * ZonedDateTime that toZonedDateTime builds. Many patterns use Japanese year/month/day markers
 * when LocaleUtil.isJapanese() is true and slash forms otherwise. Each call builds a new
 * formatter, and the object holds no fields.
 */
package jp.co.cymefen.util

import jp.co.cymefen.util.DateUtils.toZonedDateTime
import android.content.Context
import app.res.ResourceIds
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor

object DateTextFormatter {
    /**
     * The pattern uses Japanese markers whatever the locale, and it shows the hour with no
     * minutes.
     */
    fun formatDateTimeJp(timestampSec: Long, zoneOffset: Float? = null): String {
        val pattern = "yyyy年M月d日 H時"
        return if (zoneOffset == null) {
            formatMillis(timestampSec * 1000L, pattern)
        } else {
            formatZoned(timestampSec * 1000L, zoneOffset, pattern)
        }
    }

    fun getTokyoZoneId(): ZoneId = ZoneId.of("Asia/Tokyo")

    /**
     * Formats in the zone the ZonedDateTime already carries, using the default locale; the hour is
     * not zero-padded.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun formatTime(zonedDateTime: ZonedDateTime): String =
        zonedDateTime.format(DateTimeFormatter.ofPattern("H:mm", Locale.getDefault()))

    /**
     * The locale is fixed to Japanese, so (E) renders a Japanese weekday name on any device
     * language.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun formatMonthDayWeekday(zonedDateTime: ZonedDateTime): String =
        zonedDateTime.format(DateTimeFormatter.ofPattern("M月d日 (E)", Locale.JAPANESE))

    @Suppress("NOTHING_TO_INLINE")
    inline fun formatYearMonthDay(zonedDateTime: ZonedDateTime): String =
        zonedDateTime.format(DateTimeFormatter.ofPattern("yyyy年M月d日", Locale.JAPANESE))

    /**
     * SimpleDateFormat uses the JVM default time zone here, so every zone-less branch shows
     * device-local time.
     */
    private fun formatMillis(ms: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

    /**
     * Returns null instead of throwing on unparseable text; a parsed value is midnight of that day
     * in the default time zone.
     */
    fun parseDate(yyyyHyphenMMHyphenDd: String): Date? {
        try {
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(yyyyHyphenMMHyphenDd)
        } catch (e: ParseException) {
            return null
        }
    }

    /**
     * Counts seconds since local midnight from the current wall clock; for example, 13:05:30 gives
     * 13*3600 + 5*60 + 30 = 47130.
     */
    fun getSecondsOfDay(): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        return (calendar[Calendar.HOUR_OF_DAY] * 3600
                + calendar[Calendar.MINUTE] * 60
                + calendar[Calendar.SECOND]).toLong()
    }

    /**
     * Both bounds are inclusive, from 00:00:00 of startYMd to 23:59:59 of endYMd, in epoch
     * seconds, so dateTime must be seconds, not millis. Malformed text throws
     * DateTimeParseException from LocalDate.parse.
     */
    fun isWithinRange(startYMd: String, endYMd: String, dateTime: Long = System.currentTimeMillis() / 1000L): Boolean {
        val pattern = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        // Both bounds use the system zone's offset at the current moment, not the offset on those
        // dates.
        val start = LocalDate.parse(startYMd, pattern).atStartOfDay()
            .toEpochSecond(ZoneId.systemDefault().rules.getOffset(LocalDateTime.now()))
        val end = LocalDate.parse(endYMd, pattern).atTime(23, 59, 59)
            .toEpochSecond(ZoneId.systemDefault().rules.getOffset(LocalDateTime.now()))
        return start <= dateTime && dateTime <= end
    }

    /**
     * Both bounds are exclusive, and a null bound makes the result false.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun isBetween(target: ZonedDateTime, startDate: ZonedDateTime?, endDate: ZonedDateTime?): Boolean =
        startDate != null && endDate != null && target.isAfter(startDate) && target.isBefore(endDate)

    @JvmStatic
    fun getTimeAgo(context: Context, timestamp: Long, dateIfPast: Boolean = true): String? {
        // timestamp is in epoch seconds. A future timestamp gives a negative difference and lands
        // in the first branch.
        val seconds = System.currentTimeMillis() / 1000 - timestamp
        if (seconds < 45) return context.getString(ResourceIds.timeAgoSeconds)
        if (seconds < 90) return context.getString(ResourceIds.timeAgoMinute)
        if (seconds < java.util.concurrent.TimeUnit.MINUTES.toSeconds(45)) {
            return context.getString(ResourceIds.timeAgoMinutes, (seconds / 60).toInt())
        }
        if (seconds < java.util.concurrent.TimeUnit.MINUTES.toSeconds(90)) {
            return context.getString(ResourceIds.timeAgoHour)
        }
        // This branch is reached from 5400 s. Integer division truncates, so 5400 s shows 1 hour
        // and 79199 s shows 21 hours.
        if (seconds < java.util.concurrent.TimeUnit.HOURS.toSeconds(22)) {
            return context.getString(ResourceIds.timeAgoHours,
                (seconds / 60 / 60).toInt())
        }
        if (seconds < java.util.concurrent.TimeUnit.HOURS.toSeconds(36)) {
            return context.getString(ResourceIds.timeAgoDay)
        }
        // This branch starts at 36 hours (129600 s), which truncates to 1 day, and runs to just
        // under 7 days.
        if (seconds < java.util.concurrent.TimeUnit.DAYS.toSeconds(7)) {
            return context.getString(ResourceIds.timeAgoDays,
                (seconds / 60 / 60 / 24).toInt())
        }
        // For seven days or more, shows the full date with weekday in the default zone, or null
        // when dateIfPast is false.
        if (dateIfPast) {
            return formatDateWeekday(timestamp)
        }
        return null
    }

    /**
     * Reads ISO yyyy-MM-dd and returns midnight UTC, not local midnight, as epoch seconds.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun parseEpochSecond(ymdHyphen: String): Long =
        LocalDate.parse(ymdHyphen).atStartOfDay().toEpochSecond(ZoneOffset.UTC)

    /**
     * Both formatters share the default time zone, so reformatting keeps the same calendar day.
     */
    fun toLocalizedDate(inputDate: String): String {
        val inputFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormatter = SimpleDateFormat(
            if (LocaleUtil.isJapanese()) "yyyy年M月d日" else "yyyy/M/d",
            Locale.getDefault()
        )
        return outputFormatter.format(inputFormatter.parse(inputDate) ?: return "")
    }

    /**
     * HH zero-pads the hour, unlike the H used by formatHourMinute.
     */
    fun formatHourMinutePadded(timestampSec: Long): String =
        formatMillis(timestampSec * 1000L, "HH:mm")

    fun formatHourMinutePaddedZoned(timestampSec: Long, zoneOffset: Float?): String =
        formatZoned(timestampSec * 1000L, zoneOffset, "HH:mm")

    /**
     * Unlike formatMillis, this sets the formatter to the given TimeZone instead of the device
     * default.
     */
    private fun formatInZone(ms: Long, zone: TimeZone, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault())
            .apply { timeZone = zone }
            .format(Date(ms))

    fun formatHourMinuteInZone(timestampSec: Long, timeZone: TimeZone): String =
        formatInZone(timestampSec * 1000L, timeZone, "HH:mm")

    /**
     * The first division gives whole minutes and the second gives whole hours; for example, 3725 s
     * gives 62 minutes, shown as 01:02. Leftover seconds are dropped and hours do not wrap.
     */
    fun formatDuration(timeSecond: Long): String {
        val totalHours = floor(timeSecond.toFloat() / 60.0f).toInt()
        val hours = floor(totalHours.toFloat() / 60.0f).toInt()
        val minutes = totalHours % 60
        return String.format(Locale.US, "%02d:%02d", hours, minutes)
    }

    fun formatHourMinute(timestampSec: Long): String =
        formatMillis(timestampSec * 1000L, "H:mm")

    fun formatHourMinuteZoned(timestampSec: Long, zoneOffset: Float?): String =
        formatZoned(timestampSec * 1000L, zoneOffset, "H:mm")

    /**
     * Uses the same arithmetic as formatDuration, but hours wrap modulo 24 and are space-padded;
     * for example, 90000 s gives 1500 minutes and 25 % 24 = 1 hour, shown as " 1:00".
     */
    fun formatElapsedTime(timeSecond: Long): String {
        val totalHours = floor(timeSecond.toFloat() / 60.0f).toInt()
        val hours = floor(totalHours.toFloat() / 60.0f).toInt() % 24
        val minutes = totalHours % 60
        return String.format(Locale.US, "%2d:%02d", hours, minutes)
    }

    /**
     * The Japanese form is used only when onlyHyphen is true and the locale is Japanese; every
     * other case gives zero-padded MM/dd.
     */
    fun formatMonthDay(timestampSec: Long, onlyHyphen: Boolean = false): String {
        val pattern = when {
            onlyHyphen && LocaleUtil.isJapanese() -> "M月d日"
            else -> "MM/dd"
        }
        return formatMillis(timestampSec * 1000L, pattern)
    }

    fun formatMonthDayWeekdayInZone(timestampMillis: Long, timeZone: TimeZone): String {
        val pattern = if (LocaleUtil.isJapanese()) "M月d日 (E)" else "MM/dd (E)"
        // Unlike the other formatters here, this one takes milliseconds, as the weather rows pass.
        return formatInZone(timestampMillis, timeZone, pattern)
    }

    fun formatYear(timestampSec: Long): String {
        val pattern = if (LocaleUtil.isJapanese()) "yyyy年" else "yyyy"
        return formatMillis(timestampSec * 1000L, pattern)
    }

    fun formatUnknownDate(year: Int): String {
        val format = if (LocaleUtil.isJapanese()) "%d年--月--日" else "%d/--/--"
        return String.format(format, year)
    }

    /**
     * Same as formatDate, except that the non-Japanese form zero-pads month and day.
     */
    fun formatDateLong(timestampSec: Long, zoneOffset: Float? = null): String {
        val pattern = if (LocaleUtil.isJapanese()) "yyyy年M月d日" else "yyyy/MM/dd"
        return if (zoneOffset == null) {
            formatMillis(timestampSec * 1000L, pattern)
        } else {
            formatZoned(timestampSec * 1000L, zoneOffset, pattern)
        }
    }

    /**
     * Passes zoneOffset to formatZoned even when it is null, unlike the sibling formatters, which
     * fall back to formatMillis; how a null offset is handled is up to toZonedDateTime.
     */
    fun formatIsoDate(timestampSec: Long, zoneOffset: Float? = null): String =
        formatZoned(timestampSec * 1000L, zoneOffset, "yyyy-MM-dd")

    fun formatDate(timestampSec: Long, zoneOffset: Float? = null): String {
        val pattern = if (LocaleUtil.isJapanese()) "yyyy年M月d日" else "yyyy/M/d"
        return if (zoneOffset == null) {
            formatMillis(timestampSec * 1000L, pattern)
        } else {
            formatZoned(timestampSec * 1000L, zoneOffset, pattern)
        }
    }

    fun formatStartDate(timestampSec: Long): String = formatDate(timestampSec)

    fun formatDateWeekday(timestampSec: Long, zoneOffset: Float? = null): String {
        val pattern = when {
            LocaleUtil.isJapanese() -> "yyyy年M月d日 (E)"
            else -> "yyyy/MM/dd (E)"
        }
        return if (zoneOffset == null) {
            formatMillis(timestampSec * 1000L, pattern)
        } else {
            formatZoned(timestampSec * 1000L, zoneOffset, pattern)
        }
    }

    fun formatDateTime(timestampSec: Long, zoneOffset: Float? = null): String {
        val pattern = if (LocaleUtil.isJapanese()) "yyyy年M月d日 H:mm" else "yyyy/MM/dd H:mm"
        return if (zoneOffset == null) {
            formatMillis(timestampSec * 1000L, pattern)
        } else {
            formatZoned(timestampSec * 1000L, zoneOffset, pattern)
        }
    }

    fun formatDateTimeWeekday(timestampSec: Long, zoneOffset: Float? = null): String {
        val pattern = when {
            LocaleUtil.isJapanese() -> "yyyy年M月d日 (E) H:mm"
            else -> "yyyy/MM/dd (E) H:mm"
        }
        return if (zoneOffset == null) {
            formatMillis(timestampSec * 1000L, pattern)
        } else {
            formatZoned(timestampSec * 1000L, zoneOffset, pattern)
        }
    }

    /**
     * ofPattern without a locale uses the default format locale, and the zone comes entirely from
     * the converted ZonedDateTime.
     */
    private fun formatZoned(ms: Long, zoneOffset: Float?, pattern: String): String =
        DateTimeFormatter.ofPattern(pattern).format(ms.toZonedDateTime(zoneOffset))
}
