/*
 * Renders PlanSummaryView from plans built by plan() and reads its figures through a
 * ListItemCourseSummaryBinding bound to the view's first child. Only the second checkpoint carries
 * figures. The expected text shows the time as hh:mm, the distance in km with one decimal from
 * 1000 m up and in whole metres below, and the climb and descent truncated. A plan with no
 * checkpoints hides the summary.
 */
package jp.co.cymefen.view.customview

import android.view.View
import databinding.ListItemCourseSummaryBinding
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The plan screens' summary: course time, distance in m or km, climb and descent, or nothing. */
@RunWith(RobolectricTestRunner::class)
class PlanSummaryViewTest {
    private val view = PlanSummaryView(RuntimeEnvironment.getApplication())
    /**
     * A getter, so every read binds the view's current first child afresh.
     */
    private val summary get() = ListItemCourseSummaryBinding.bind(view.getChildAt(0))

    private fun plan(distance: Double) = Plan(
        checkpoints = arrayListOf(
            Checkpoint(null, 0L),
            Checkpoint(null, 0L, arrivalTimeSeconds = 3900, distance = distance, cumulativeUp = 300.7, cumulativeDown = 120.2),
        )
    )

    @Test
    fun showsTheCourseTimeAndTheCheckpointsSumsTruncated() {
        // 1234.5 m becomes "1.2" km, cut rather than rounded. 3900 s reads 01:05, 300.7 reads 300
        // and 120.2 reads 120.
        view.render(plan(1234.5))

        val content = summary.includedContent
        assertEquals(View.VISIBLE, summary.root.visibility)
        assertEquals(
            listOf("01:05", "1.2", "km", "300", "120"),
            listOf(content.durationText, content.distanceValueText, content.distanceUnitText, content.firstValueText, content.secondValueText).map { it.text.toString() },
        )

        view.render(plan(999.9))
        // 999.9 m stays below 1000, so it shows as "999" m with the fraction dropped.
        assertEquals(listOf("999", "m"), listOf(content.distanceValueText, content.distanceUnitText).map { it.text.toString() })
    }

    @Test
    fun aPlanWithoutCheckpointsHidesTheSummary() {
        // A full plan is rendered first, so the GONE below proves render hides the summary again,
        // not just that it starts hidden.
        view.render(plan(10.0))
        view.render(Plan(checkpoints = arrayListOf()))

        assertEquals(View.GONE, summary.root.visibility)
    }
}
