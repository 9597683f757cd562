package jp.co.cymefen.util

import app.db2.DbPlanTrack
import org.junit.Assert.assertEquals
import org.junit.Test

/** The plan's altitude profile on the log sheet: each distance along the plan's track with its altitude. */
class PlanChartDataTest {
    @Test
    fun pairsTheTracksDistancesWithItsAltitudesAndAnEmptyTrackDrawsNothing() {
        val track = DbPlanTrack(1L, "[]", "[812.5, 830.0, 901.25]", "[0.0, 120.5, 480.0]")

        assertEquals(
            listOf(ChartDataMapper.ChartData(0f, 812.5), ChartDataMapper.ChartData(120.5f, 830.0), ChartDataMapper.ChartData(480f, 901.25)),
            ChartDataMapper.createPlanChartDataSet(track),
        )
        assertEquals(emptyList<ChartDataMapper.ChartData>(), ChartDataMapper.createPlanChartDataSet(DbPlanTrack(2L, null, null, null)))
    }
}
