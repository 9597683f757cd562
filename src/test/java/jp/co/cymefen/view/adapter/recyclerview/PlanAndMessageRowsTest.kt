/*
 * Robolectric tests of a plan's route timeline in a bottom sheet, a plan picker with an unselected
 * row, a plan list and a message list. The bound helper creates a holder of the view type the
 * adapter gives for a position and binds it there, so adapters mixing row kinds can be read row by
 * row without a RecyclerView. The tests check row counts derived from their inputs, the bound text
 * and visibility, that clicks reach callbacks or change the selected plan, and that clearing the
 * plan list notifies a registered observer once.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.databinding.ListItemMessageBinding
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Conversation
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Message
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A plan's route timeline, the plan picker and the message list. */
@RunWith(RobolectricTestRunner::class)
class PlanAndMessageRowsTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    /**
     * The holder kind comes from getItemViewType(position), so each bound holder matches the row
     * kind at that position.
     */
    private fun bound(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, position: Int): RecyclerView.ViewHolder =
        adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }

    @Test
    fun theRouteTimelineShowsTheLegBetweenCheckpointsAndEndsAtTheLastOne() {
        // Two checkpoints on day 1, arriving at 0 and 3900 seconds.
        val plan = Plan(checkpoints = arrayListOf(
            Checkpoint(Landmark(id = 1, name = "Trailhead"), 0, day = 1, arrivalTimeSeconds = 0),
            Checkpoint(Landmark(id = 2, name = "Summit"), 0, day = 1, arrivalTimeSeconds = 3900),
        ))
        // With isNearbyFirstCheckpoint true, the first checkpoint is bound as
        // CurrentPositionCheckpointViewHolder, as checked below.
        val adapter = PlanRouteSearchResultBottomSheetAdapter(activity, plan, isNearbyFirstCheckpoint = true)
        // Header, the first checkpoint where the user stands, the leg, the end and the closing space.
        assertEquals(5, adapter.itemCount)
        assertTrue(adapter.isHeader(0))
        // The end row at position 3 maps back to header 0, the only header.
        assertEquals(0, adapter.getHeaderPositionForItem(3))

        val start = bound(adapter, 1) as PlanRouteSearchResultBottomSheetAdapter.CurrentPositionCheckpointViewHolder
        assertEquals("Trailhead", start.binding.labelText.text.toString())
        // 3900 s is one hour and five minutes.
        val leg = bound(adapter, 2) as PlanRouteSearchResultBottomSheetAdapter.SectionViewHolder
        // hourText and minText hold whole hours and leftover minutes apart: the leg spans 3900 − 0
        // seconds, 3900 / 3600 = 1 hour and the remaining 300 / 60 = 5 minutes.
        assertEquals("1", leg.binding.hourText.text.toString())
        assertEquals("5", leg.binding.minText.text.toString())
        assertEquals(View.VISIBLE, leg.binding.separator.visibility)
        // The last checkpoint is bound as an EndViewHolder, not as another checkpoint row.
        val end = bound(adapter, 3) as PlanRouteSearchResultBottomSheetAdapter.EndViewHolder
        assertEquals("Summit", end.binding.titleText.text.toString())
    }

    @Test
    fun pickingAPlanReportsItAndTheUnselectedRowClearsTheChoice() {
        val picked = mutableListOf<Plan?>()
        val plans = listOf(Plan(id = 10, title = "Spring"), Plan(id = 11, title = "Autumn"))
        val adapter = SelectablePlanAdapter(activity, plans, null, object : SelectablePlanAdapter.Callback {
            override fun onItemClick(newSelectedPlan: Plan?) { picked += newSelectedPlan }
        })
        // The unselected row, one row a plan and the description.
        assertEquals(4, adapter.itemCount)
        // Rows run 0 unselected, 1 Spring, 2 Autumn, 3 description, so position 2 is Autumn.
        val autumn = bound(adapter, 2) as SelectablePlanAdapter.PlanViewHolder
        autumn.binding.root.performClick()
        // A tap on the plan row updates selectedPlan as well as calling the callback.
        assertEquals(11L, adapter.selectedPlan?.id)

        val unselected = bound(adapter, 0) as SelectablePlanAdapter.UnselectedViewHolder
        // container is the unselected row's tap target; it clears selectedPlan.
        unselected.binding.container.performClick()
        assertNull(adapter.selectedPlan)
        // The callback received Autumn and then null, in tap order.
        assertEquals(listOf(11L, null), picked.map { it?.id })
    }

    @Test
    fun aPlanListStartedAgainWithNoPlansTellsTheViewItsRowsAreGone() {
        // Every callback is left empty; the test observes only row counts and notifications.
        val adapter = PlanListAdapter(null, true, object : PlanListAdapter.Callback {
            override fun onClickCreatePlan() {}
            override fun onClickCompletedPlan() {}
            override fun onClickPlan(plan: Plan) {}
            override fun onClickPlanOnOffline(plan: Plan) {}
            override fun onClickClimbMap(plan: Plan) {}
            override fun onLongClick(plan: Plan) {}
        })
        adapter.addAll(emptyList<Plan>(), true)
        // An empty plan list still yields one row, so rows are not only plans.
        assertEquals(1, adapter.itemCount)
        var changes = 0
        // The observer is registered after the first fill so it counts only the clearing call.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        adapter.addAll(null, true)
        assertEquals(0, adapter.itemCount)
        // Exactly one onChanged, the whole-data notification; range removals would reach other
        // observer methods and not be counted here.
        assertEquals(1, changes)
    }

    @Test
    fun messagesShowTheLatestMessageMarkUnreadOnesAndOpenTheConversation() {
        val opened = mutableListOf<Conversation>()
        // The adapter takes the context and a lambda for opening a conversation.
        val adapter = MessageListAdapter(activity) { opened += it }
        // The test treats this one as unread and the next as read; they differ in the message, the
        // number argument and the user.
        val unread = Conversation(1, Message(body = "See you at the hut"), 2, User(id = 5, name = "Aki"))
        val read = Conversation(2, null, 0, null)
        adapter.addAll(listOf(unread, read), true)

        val first = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 0) }.binding as ListItemMessageBinding
        assertEquals("See you at the hut", first.titleText.text.toString())
        // The read row below gets INVISIBLE rather than GONE, so its header keeps its space.
        assertEquals(View.VISIBLE, first.headerView.visibility)
        assertEquals(View.VISIBLE, first.dateText.visibility)
        // contentLayout is the tap target that opens the conversation.
        first.contentLayout.performClick()
        assertEquals(listOf(unread), opened)

        val second = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 1) }.binding as ListItemMessageBinding
        assertEquals(View.INVISIBLE, second.headerView.visibility)
        // With no message, dateText is removed from the layout.
        assertEquals(View.GONE, second.dateText.visibility)
    }
}
