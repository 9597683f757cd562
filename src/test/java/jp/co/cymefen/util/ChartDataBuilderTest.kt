/*
 * Checks ChartDataBuilder's distance and time charts on small hand-made tracks. Each builder
 * returns axis labels paired with entries whose x is the step index and whose y is an altitude.
 * The distance entries also carry a ChartPoint with the map point and distance behind each value.
 */
package jp.co.cymefen.util

import jp.co.cymefen.domain.entity.Point
import org.junit.Assert.assertEquals
import org.junit.Test

class ChartDataBuilderTest {

    /**
     * Longitude grows by 0.00001 degree per metre of distance, so each point's position can be
     * matched to its distance, for example 700 m gives 139.007.
     */
    private fun point(distance: Double, altitude: Double, passAt: Long = 0) =
        Point(altitude = altitude, coord = listOf(139.0 + distance / 100000, 35.0), passAt = passAt, accumulatedDistance = distance)

    @Test
    fun distanceChartAveragesTheNeighboursOfEachStepAndEndsOnTheLastPoint() {
        val track = listOf(point(0.0, 100.0), point(700.0, 300.0), point(1300.0, 500.0), point(2000.0, 900.0))

        // Four steps over 2000 m expect 500 m spacing. At 0.5 km the points at 0 m and 700 m give
        // (100+300)/2 = 200. At 1.0 km the points at 700 m and 1300 m give (300+500)/2 = 400. The
        // last entry takes the final point's 900 and is labelled with its own 2.0 km.
        val (labels, entries) = ChartDataBuilder.buildDistanceChart(track, 4)

        assertEquals(listOf("0.0km", "0.5km", "1.0km", "2.0km"), labels)
        assertEquals(listOf(0f, 1f, 2f, 3f), entries.map { it.x })
        assertEquals(listOf(100f, 200f, 400f, 900f), entries.map { it.y })
        // Each value keeps the point before it on the map and the mean distance of the two.
        val second = entries[1].data as ChartDataBuilder.ChartPoint.YChartData
        assertEquals(139.0, second.point.longitude(), 1e-9)
        assertEquals(350.0, second.distance, 0.0)
    }

    @Test
    fun passAtChartLabelsEachStepWithItsTimeInTheTrackZone() {
        // 09:00 to 10:00 UTC, shown at UTC+9.
        val track = listOf(point(0.0, 100.0, 32400), point(1000.0, 200.0, 34200), point(2000.0, 300.0, 36000))

        // passAt is in seconds: 32400 is 09:00 and 36000 is 10:00, which become 18:00 and 19:00
        // with the offset of 9. With two steps the altitudes expected are those of the first and
        // last points.
        val (labels, entries) = ChartDataBuilder.buildPassAtChart(track, 2, 9f)

        assertEquals(listOf("18:00", "19:00"), labels)
        assertEquals(listOf(100f, 300f), entries.map { it.y })
    }
}
