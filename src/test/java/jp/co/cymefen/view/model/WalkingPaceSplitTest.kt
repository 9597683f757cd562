/*
 * Checks WalkingPaceSplit's pace figures on hand-built Track2 lists: the splits it closes, each
 * scored as a percentage of the flat-ground grade-cost standard, and the average over the earliest
 * sub-splits. Both helpers below build inputs and expected values from fixed defaults, so each
 * expected figure can be traced to distances and minutes.
 */
package jp.co.cymefen.view.model

import app.db2.Track2
import jp.co.cymefen.util.ChartDataMapper
import org.junit.Assert.assertEquals
import org.junit.Test

/** The walking pace of a recording: per split against the standard pace, and over the last sub-splits. */
class WalkingPaceSplitTest {
    /**
     * Each track defaults to 100 m over one minute on flat ground, so only the split and sub-split
     * indices and an occasional longer duration change between cases.
     */
    private fun track(split: Int?, sub: Int?, metres: Float = 100f, millis: Long = 60_000) =
        Track2(splitIndex = split, subSplitIndex = sub, diffDistance = metres, diffAltitude = 0.0, diffMillis = millis)

    /**
     * Expected percentage: the flat-ground standard cost for the distance, divided by the elapsed
     * minutes, times 100, rounded to the nearest whole number (ties to even) by Math.rint before
     * conversion to Int.
     */
    private fun percent(metres: Float, minutes: Double) = Math.rint(ChartDataMapper.calcGradeCost(metres, 0.0) / minutes * 100).toInt()

    @Test
    fun aSplitClosesWhereTheSubSplitChangesAndIsMeasuredAgainstTheStandardPace() {
        val tracks = listOf(
            track(0, 0), track(0, 0),
            track(null, 1), track(0, 12),
            track(0, 1, millis = 120_000), track(0, 1),
            track(1, 0),
        )
        // From the defaults, the first expected split totals the four opening tracks (400 m over 4
        // minutes) and the second totals the two sub-split 1 tracks (200 m over 2 + 1 = 3
        // minutes); the last track, split 1, is in neither.
        assertEquals(
            listOf(
                // every track from the last change on counts, the ones left out of the splits too
                WalkingPaceSplit.Split(100, percent(400f, 4.0)),
                WalkingPaceSplit.Split(1000, percent(200f, 3.0)),
            ),
            WalkingPaceSplit.createWalkingPaceSplits(tracks),
        )
        // An empty track list gives an empty list, not an error.
        assertEquals(emptyList<WalkingPaceSplit.Split>(), WalkingPaceSplit.createWalkingPaceSplits(emptyList()))
    }

    @Test
    fun theAverageTakesTheOldestOfFewerThanFiveSubSplitsAndNothingWithoutTime() {
        val tracks = listOf(track(0, 0), track(0, 0), track(0, 1, millis = 120_000), track(0, 1), track(0, 2))
        // Sub-split 0 holds two one-minute tracks, sub-split 1 takes three minutes and sub-split 2
        // one minute.
        val (percentOfStandard, perPace) = WalkingPaceSplit.calcSubSplitsWalkingPaceAverage(tracks)!!
        val standard = ChartDataMapper.calcGradeCost(200f, 0.0)
        // The expected figures come from 200 m over 2 minutes, which only the sub-split 0 tracks
        // give, so the average is taken from the oldest sub-split.
        assertEquals(Math.rint(standard / 2.0 * 100).toInt(), percentOfStandard)
        // perPace is the inverse ratio: minutes per unit of standard cost, here 2 / standard.
        assertEquals(2.0 / standard, perPace, 1e-9)

        // With zero elapsed time in every track the result is null rather than a division by zero
        // minutes.
        assertEquals(null, WalkingPaceSplit.calcSubSplitsWalkingPaceAverage(listOf(track(0, 0, millis = 0), track(0, 1, millis = 0))))
    }
}
