package jp.co.cymefen.domain.usecase

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.PlanCourseSummaryModels
import databinding.ListItemDayCourseSummaryBinding
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.view.adapter.recyclerview.PlanCourseTimeAdapter
import jp.co.cymefen.view.adapter.recyclerview.PlanCourseTimeAdapter.RenderMode
import jp.co.cymefen.view.viewholder.CourseTimeWithRestViewHolder
import jp.co.cymefen.view.viewholder.DayCourseSummaryViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The plan's course times: the rows that the plan screens list, built from a plan, and their edits. */
@RunWith(RobolectricTestRunner::class)
class PlanCourseTimeBuilderTest : ServerTest() {
    private fun PlanCourseSummaryModels.PlanCourseTime.at() = startSeconds to stayTime

    @Test
    fun aFetchedTwoDayPlanGivesItsSectionsAndDaySummariesAndTheAdapterShowsThem() = runBlocking {
        // Day 1: 8:00 start, 10:00 a 30-minute rest (routing 1), 12:00 camp; day 2: 8:00 off, 9:30 goal (routing 2).
        server.put(
            "/v3/plans/20",
            """{"plan": {"id": 20, "start_at": 1700000000, "finish_at": 1700086400, "checkpoints": [
              {"pass_at": 1, "arrival_day_number": 1, "arrival_time_in_seconds": 28800},
              {"pass_at": 1, "arrival_day_number": 1, "arrival_time_in_seconds": 36000, "stay_type": "rest", "stay_time": 1800, "routing_ids": [1],
               "routings": [{"id": 1, "distance": 3000, "cumulative_up": 500, "cumulative_down": 100}]},
              {"pass_at": 1, "arrival_day_number": 1, "arrival_time_in_seconds": 43200, "stay_type": "sleep"},
              {"pass_at": 1, "arrival_day_number": 2, "arrival_time_in_seconds": 28800},
              {"pass_at": 1, "arrival_day_number": 2, "arrival_time_in_seconds": 34200, "routing_ids": [2],
               "routings": [{"id": 2, "distance": 2000, "cumulative_up": 0, "cumulative_down": 400}]}
            ]}}"""
        )
        val plan: Plan = PlanUseCase(
            PlanRepository(rx, coroutines),
            preferences, localDb,
            userRepository,
        ).fetchPlan(20)
        val builder = PlanCourseTimeBuilder(plan, plan.routings, false)

        // The timeline: each day's summary, its checkpoints (start, rest, camp; wake-up, goal) and
        // the walks between them.
        val rows = builder.getItems(RenderMode.EXPANDED).map { it as PlanCourseSummaryModels.PlanCourseTime }
        assertEquals(listOf(0, 2, 1, 4, 1, 5, 0, 5, 1, 6), rows.map { it.type })
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 2, 2, 2, 2), rows.map { it.day })
        // Walks from a departure (arrival plus rest) to the next arrival; a day's summary sums its
        // walks and its rests.
        assertEquals(listOf(7200, 5400, 5400), rows.filter { it.type == 1 }.map { it.duration })
        assertEquals(listOf(12600 to 1800, 5400 to 0), rows.filter { it.type == 0 }.map { it.duration to it.stayTime })
        assertEquals(Triple(3000f, 500f, 100f), builder.getDayStats(1))

        // Collapsed: the last day's rows, then the multiplier and the plan's totals.
        val collapsed = builder.getItems(RenderMode.COLLAPSED)
        assertEquals(listOf(0, 5, 1, 6, 8, 11, 8, 9), collapsed.map { it.viewType })
        val total = collapsed.last() as PlanCourseSummaryModels.PlanCourseSummaryItem
        assertEquals(18000, total.totalTime)
        assertEquals(Triple(5000f, 500f, 500f), total.totals)

        // The plan screen's list binds the rows through the course-time adapter.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = PlanCourseTimeAdapter(activity, emptyList(), builder)
        list.adapter = adapter
        adapter.renderExpandedView()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        assertEquals(10, adapter.itemCount)
        val day1 = (list.findViewHolderForAdapterPosition(0) as DayCourseSummaryViewHolder).binding as ListItemDayCourseSummaryBinding
        assertEquals("1", day1.detailNoteText.text.toString())
        assertEquals("3.0", day1.rowTextOne.text.toString())
        assertEquals("km", day1.rowTextTwo.text.toString())
        // 3 h 30 min walking and 30 min resting.
        assertEquals("4", day1.totalHourTextView.text.toString())
        val rest = list.findViewHolderForAdapterPosition(3) as CourseTimeWithRestViewHolder
        assertEquals("10:00", rest.binding.titleText.text.toString().trim())
        assertEquals("10:30", rest.binding.detailText.text.toString().trim())
    }

    @Test
    fun restTimesShiftTheDayAndACampsiteSplitsItIntoANewDayFromEight() {
        val plan = Plan(id = 1L, checkpoints = arrayListOf(
            Checkpoint(null, 1L, day = 1, arrivalTimeSeconds = 28800),
            Checkpoint(null, 1L, day = 1, arrivalTimeSeconds = 36000),
            Checkpoint(null, 1L, day = 1, arrivalTimeSeconds = 43200),
        ))
        val builder = PlanCourseTimeBuilder(plan, emptyList(), true)
        fun rows() = builder.getItems(RenderMode.EXPANDED).filterIsInstance<PlanCourseSummaryModels.PlanCourseTime>()
        val rest = rows().first { it.type == 3 }

        // A 30-minute rest makes the row a rest stop and moves the later arrival by 30 minutes.
        builder.setStayMinutes(rest.itemId, 30)
        assertEquals(listOf(28800 to 0, 36000 to 1800, 45000 to 0), builder.getCheckpoints().map { it.arrivalTimeSeconds to it.stayTime })
        assertEquals(4, rows().first { it.itemId == rest.itemId }.type)

        // Camping there ends day 1 at it; day 2 starts from it at 8:00, the rest dropped and the
        // walk after it kept.
        builder.splitCourseTime(rest.itemId)
        val checkpoints = builder.getCheckpoints()
        assertEquals(listOf(1, 1, 2, 2), checkpoints.map { it.day })
        assertEquals(listOf(28800, 36000, 28800, 36000), checkpoints.map { it.arrivalTimeSeconds })
        assertEquals(Checkpoint.STAY_TYPE_SLEEP, checkpoints[1].stayType)
        // The editable timeline gives each day its start time after its summary.
        val startTimes = builder.getItems(RenderMode.EXPANDED).filterIsInstance<PlanCourseSummaryModels.PlanStartTime>()
        assertEquals(listOf(28800, 28800), startTimes.map { it.startSeconds })

        // Undoing drops the last checkpoint, and the wake-up row becomes the day's removable goal.
        builder.undo()
        assertEquals(listOf(1, 1, 2), builder.getCheckpoints().map { it.day })
        assertEquals(6 to true, rows().last().let { it.type to it.removable })
    }

    @Test
    fun aRestSetOnTheWakeUpRowOfACampsiteStaysOnThatRow() {
        val plan = Plan(id = 1L, checkpoints = arrayListOf(
            Checkpoint(null, 1L, day = 1, arrivalTimeSeconds = 28800),
            Checkpoint(null, 1L, day = 1, arrivalTimeSeconds = 36000),
            Checkpoint(null, 1L, day = 1, arrivalTimeSeconds = 43200),
        ))
        val builder = PlanCourseTimeBuilder(plan, emptyList(), true)
        fun rows() = builder.getItems(RenderMode.EXPANDED).filterIsInstance<PlanCourseSummaryModels.PlanCourseTime>()
        builder.splitCourseTime(rows().first { it.type == 3 }.itemId)

        builder.setStayMinutes(rows().first { it.day == 2 && it.type != 0 }.itemId, 20)
        assertEquals(listOf(0, 0, 1200, 0), builder.getCheckpoints().map { it.stayTime })
    }
}
