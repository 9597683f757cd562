/*
 * Checks the helpers that turn timestamps, durations, distances and entity fields into display
 * strings. Tokyo is set as the default zone so that date results do not depend on the machine. The
 * setup saves the default zone before each test and the teardown restores it, since
 * TimeZone.setDefault changes it for the whole JVM. Strings taken from resources come through
 * Robolectric's application context.
 */
package app.format

import android.location.Location
import org.robolectric.RuntimeEnvironment
import android.content.Context
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.entity.Contact
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextFormattersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var zone: TimeZone

    // 2024-05-01 00:00 UTC, 09:00 in Tokyo.
    private val may1 = 1714521600L

    @Before
    fun tokyo() {
        // The old zone is saved before it is replaced; restoreZone depends on this order.
        zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun datesAndTimes() {
        // Without an offset the date follows the default zone. In Tokyo, may1 falls at 09:00 on 1
        // May.
        assertEquals("2024/5/1", DateTextFormatter.formatDate(may1))
        // A zone offset in hours moves the date: UTC-10 is still 30 April.
        assertEquals("2024/4/30", DateTextFormatter.formatDate(may1, -10f))
        // An offset of 9 hours puts 00:00 UTC at 9:00, and here the hour is not zero-padded.
        assertEquals("9:00", DateTextFormatter.formatHourMinuteZoned(may1, 9f))
        // 3900 seconds is 1 hour and 300 seconds, which shows as 01:05 in hours and minutes.
        assertEquals("01:05", DateTextFormatter.formatDuration(3900))
        assertEquals("00:00", DateTextFormatter.formatDuration(0))
        // Elapsed time wraps at 24 hours and pads the hour with a space.
        assertEquals(" 1:00", DateTextFormatter.formatElapsedTime(90000))
        assertEquals("2024/5/1", Campaign(openAt = may1).openDateText())
        // An unset close time gives no text.
        assertEquals("", Campaign(openAt = may1).closeDateText())
    }

    @Test
    fun distancesAndCourseStats() {
        // 999.9 m stays in metres and shows as 999m, so the fraction is dropped rather than
        // rounded to 1000.
        assertEquals("999m", DisplayFormatter.formatDistance(999.9))
        // Kilometres are floored to one decimal.
        assertEquals("1.9km", DisplayFormatter.formatDistance(1999.0))
        assertEquals("1.5km", ModelCourse(distance = 1500).getDistanceText())
        // A zero distance shows a placeholder instead of 0.0km.
        assertEquals("-- km", ModelCourse(distance = 0).getDistanceText())
        // 5430 seconds is 1 hour, 30 minutes and 30 seconds, and the seconds are dropped.
        assertEquals("01:30", ModelCourse(courseTime = 5430).getCourseTimeText())
        // Course time does not wrap: 360000 seconds, or 100 hours, shows as 100:00. Elapsed time
        // wraps at 24 hours.
        assertEquals("100:00", ModelCourse(courseTime = 360000).getCourseTimeText())
        assertEquals("--:--", ModelCourse(courseTime = 0).getCourseTimeText())
        assertEquals("12m", ModelCourse(cumulativeUp = 12).getCumulativeUpText())
        assertEquals("A, B", DisplayFormatter.joinPrefectureNames(listOf(Prefecture(name = "A"), Prefecture(name = "B"))))
        // An empty list gives null, not an empty string.
        assertNull(DisplayFormatter.joinPrefectureNames(emptyList()))
        // A name longer than ten characters keeps its first ten and gains an ellipsis.
        assertEquals("abcdefghij…", DisplayFormatter.truncateMapName(jp.co.cymefen.domain.entity.Map(name = "abcdefghijk")))
    }

    @Test
    fun mountainDistanceNeedsBothPlaces() {
        // Coordinates are given longitude first, and the location below is set to the same place,
        // so the distance is 0.0.
        val mountain = Mountain(coord = listOf(138.7274, 35.3606))
        val here = Location("test").apply { latitude = 35.3606; longitude = 138.7274 }
        assertEquals("xxxkm_from_current_location 0.0", mountain.getDistanceFromLocationText(context, here))
        // Either place missing gives null: here there is no current location, and below the
        // mountain has no coordinates.
        assertNull(mountain.getDistanceFromLocationText(context, null))
        assertNull(Mountain().getDistanceFromLocationText(context, here))
    }

    @Test
    fun addressNeedsACity() {
        // An empty city gives an empty address, even when a street is set.
        assertEquals("", Contact(cityName = "", streetName = "1-2-3").formatAddress(context))
        // A null building leaves its part empty, yet the parts are still joined with spaces, so
        // the result keeps a space at each end.
        assertEquals(" Chiyoda 1-2-3 ", Contact(cityName = "Chiyoda", streetName = "1-2-3", buildingName = null).formatAddress(context))
    }

    @Test
    fun insuranceRemainingDaysShowNearTheEnd() {
        val now = System.currentTimeMillis() / 1000
        val day = TimeUnit.DAYS.toSeconds(1)
        // Only the start and end of the term vary in these checks; the other arguments are fixed.
        fun contract(start: Long, end: Long) = OutdoorInsuranceContract(1, start, end, "", false, "", "", "", "active", "", "")
        // A 60-day term shows the days left from 14 days before its end.
        assertTrue(contract(now - 50 * day, now + 10 * day).shouldShowRemainingDays)
        // This 60-day term has 20 days left, more than 14, so no count shows.
        assertFalse(contract(now - 40 * day, now + 20 * day).shouldShowRemainingDays)
        // Terms of a week or less never do.
        assertFalse(contract(now - 5 * day, now + day).shouldShowRemainingDays)
        // A term that starts now takes the active status colour and the plain text colour.
        assertEquals(app.res.R.color.insurance_status_active, contract(now, now + day).getInsuranceStatusColor())
        assertEquals(app.res.R.color.text_color, contract(now, now + day).getInsuranceTextColor())
    }
}
