/*
 * Each test builds entities by hand and calls one of their methods, with no server or database.
 * Plan times are epoch seconds made by at, so a test's checkpoint times and its start and finish
 * are built the same way.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.LocalDate
import java.time.ZoneId
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the entities decide beyond holding fields: plan days, point state, insurance names, the
 * memo kept on the device and the routings of the route lines kept.
 */
@RunWith(RobolectricTestRunner::class)
class EntityRulesTest {
    /**
     * Gives epoch seconds for that hour on that day in the system default zone, so the times move
     * together with the machine's zone.
     */
    private fun at(day: LocalDate, hour: Int): Long =
        day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond()

    @Test
    fun aTwoDayPlanPutsEachCheckpointOnItsDay() {
        val first = LocalDate.of(2024, 8, 10)
        val second = first.plusDays(1)
        val start = Checkpoint(Landmark(id = 1), at(first, 8))
        // A time of 0L marks a checkpoint with no time of its own.
        val untimed = Checkpoint(Landmark(id = 2), 0L)
        val summit = Checkpoint(Landmark(id = 3), at(second, 9))

        // A start at 06:00 on the first day and a finish at 18:00 on the second make two days; the
        // checkpoints at 08:00 and at 09:00 the next day fall inside them.
        val days = CheckpointPlan.divideCheckpointsDayByDay(arrayListOf(start, untimed, summit), at(first, 6), at(second, 18))

        assertEquals(2, days.size)
        // A checkpoint without a time stays on the day of the one before it.
        assertEquals(listOf(1L, 2L), days[0].checkpoints.map { it.landmark!!.id })
        assertEquals(listOf(3L), days[1].checkpoints.map { it.landmark!!.id })
        // The last stop of a day that is not the last is the night's stay; the plan's end has none.
        assertTrue(days[0].checkpoints.last().isSleep)
        assertNull(days[1].checkpoints.last().stayType)
    }

    @Test(expected = IllegalStateException::class)
    fun aPlanThatFinishesBeforeItStartsIsRefused() {
        val day = LocalDate.of(2024, 8, 10)
        // A finish two days before the start is refused with IllegalStateException, even when
        // there are no checkpoints to place.
        CheckpointPlan.divideCheckpointsDayByDay(arrayListOf(), at(day, 8), at(day.minusDays(2), 8))
    }

    @Test
    fun aCheckpointTimedPastTheLastDayIsKeptOnTheLastDay() {
        val first = LocalDate.of(2024, 8, 10)
        val start = Checkpoint(Landmark(id = 1), at(first, 8))
        val late = Checkpoint(Landmark(id = 2), at(first.plusDays(2), 9))

        // The plan ends on the second day, but the late checkpoint is timed for 09:00 on the third
        // day; it lands on day two and adds no day.
        val days = CheckpointPlan.divideCheckpointsDayByDay(arrayListOf(start, late), at(first, 6), at(first.plusDays(1), 18))

        assertEquals(listOf(listOf(1L), listOf(2L)), days.map { day -> day.checkpoints.map { it.landmark!!.id } })
    }

    @Test
    fun aPlanPassedBetweenScreensStillGivesItsDayTimes() {
        val plan = Plan(id = 1L, checkpoints = arrayListOf(
            Checkpoint(null, 1L, day = 1, arrivalTimeSeconds = 28800),
            Checkpoint(null, 1L, stayTime = 600, day = 1, arrivalTimeSeconds = 32400),
        ))
        // This Java serialization round trip needs Plan and its checkpoints to be Serializable;
        // the totals are then computed on the copy.
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(plan) } }.toByteArray()
        val passed = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as Plan

        // Arrivals at 28800 s and 32400 s are 3600 s apart; adding the second checkpoint's 600 s
        // stay gives 4200, and the rest time is that 600 s alone.
        assertEquals(4200, passed.getTotalTimeByDay(1))
        assertEquals(600, passed.getRestTimeByDay(1))
    }

    @Test
    fun givingAPointToAnImageCountsOnceAndCanBeTakenBack() {
        val image = Image(id = 1, clapUuCount = 4)
        // A second call changes nothing, so the count rises only once, from 4 to 5.
        image.turnOnPointProvidedStatus()
        image.turnOnPointProvidedStatus()
        assertEquals(5, image.clapUuCount)
        // Restoring takes back the point given locally, so the count returns from 5 to 4.
        image.restorePointProvidedStatus()
        assertFalse(image.isPointProvided)
        assertEquals(4, image.clapUuCount)

        // A point the server already knew of is not taken back.
        val given = Image(id = 2, clapUuCount = 4, isPointProvided = true)
        given.restorePointProvidedStatus()
        assertTrue(given.isPointProvided)
        assertEquals(4, given.clapUuCount)
    }

    @Test
    fun anOtherInsuranceShowsItsOwnNameUnlessItIsBlank() {
        val other = PopularInsuranceProduct(13L, "Other")
        // With the product built with id 13 and name Other, the typed name shows, and blank text
        // falls back to Other; a product with id 2 keeps its own name whatever is typed.
        assertEquals("Alpine cover", UserPopularInsuranceProduct(other, "Alpine cover", null, null, "").insuranceName)
        assertEquals("Other", UserPopularInsuranceProduct(other, "  ", null, null, "").insuranceName)
        val listed = PopularInsuranceProduct(2L, "Mountain Plan")
        assertEquals("Mountain Plan", UserPopularInsuranceProduct(listed, "Alpine cover", null, null, "").insuranceName)
        // With no product and empty text the name is the empty string.
        assertEquals("", UserPopularInsuranceProduct(null, "", null, null, "").insuranceName)
    }

    @Test
    fun aMemoKeptOnTheDeviceComesBackWithItsPlaceAndItsPictures() {
        val picture = GalleryImage(id = 9, uriString = "content://media/9", takenAt = 1700000000L, checkHash = "abc")
        val memo = Memo(id = 0L, category = "trail", subCategory = "snow", memo = "icy", coord = listOf(138.7, 35.3),
            postedAt = 1700000100L, unUploadedGalleryImages = listOf(picture))

        // The memo goes to its database form and back; dbActivityId 5 ties the row to an activity.
        val back = Memo.fromDbLocalMemo(memo.toDbLocalMemo(dbActivityId = 5L))

        assertEquals("snow", back.subCategory)
        // coord is given as longitude then latitude, 138.7 then 35.3, and the getters read the two
        // values in that order.
        assertEquals(35.3, back.getLatitude()!!, 0.0)
        assertEquals(138.7, back.getLongitude()!!, 0.0)
        assertTrue(back.isBasedOnDbLocalMemo)
        assertEquals(listOf(picture), back.unUploadedGalleryImages)
        // Until it is uploaded, the memo shows its gallery pictures.
        assertEquals("content://media/9", back.getImagesDependsOnDataSource().single().url)
    }

    @Test
    fun aRouteLineKeptWithoutRoutingsAddsNoneToTheRoutings() {
        // Routing's positional arguments are passed as they stand; the test only checks the first
        // one, 10, as the id.
        val routed = MapLine(mapLineId = 1L, routings = listOf(Routing(10L, 1L, 600, "u1", Routing.FORWARD, 200f, 100f, 0f)))
        val kept = listOf(routed, MapLine(mapLineId = 2L)).map { it.toDbMapLine(7L, 35L, Gson()) }

        // The second line, which has no routings, adds nothing, so the first line's single routing
        // (id 10) is all that comes back from the two rows.
        assertEquals(listOf(10L), MapLine.toRoutings(kept).map { it.id })
    }
}
