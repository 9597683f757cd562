/*
 * Lays a ThreeStateBottomSheetBehavior's sheet out in a CoordinatorLayout under Robolectric and
 * checks where the sheet's top lands for a state and which states the callback reports. The state
 * is set before attaching, the looper is idled for layout, and a later state change needs looper
 * time for the settle animation before the final position and reports can be read.
 */
package jp.co.cymefen.view.presenter

import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.coordinatorlayout.widget.CoordinatorLayout
import jp.co.cymefen.view.presenter.ThreeStateBottomSheetBehavior.Companion.STATE_COLLAPSED
import jp.co.cymefen.view.presenter.ThreeStateBottomSheetBehavior.Companion.STATE_DRAGGING
import jp.co.cymefen.view.presenter.ThreeStateBottomSheetBehavior.Companion.STATE_HALF_EXPANDED
import jp.co.cymefen.view.presenter.ThreeStateBottomSheetBehavior.Companion.STATE_SETTLING
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The map screens' three-state sheet: it rests at the height of its state, a transient state set
 * before the first layout is dropped, and a new state slides the sheet there and reports it.
 */
@RunWith(RobolectricTestRunner::class)
class ThreeStateBottomSheetBehaviorTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    @Test
    fun sheetRestsAtItsStatesHeightAndSettlesAtANewOne() {
        // The constructor argument acts as the collapsed height: once laid out, a collapsed
        // sheet's top is the parent height minus 300.
        val behavior = ThreeStateBottomSheetBehavior<View>(300)
        val states = mutableListOf<Int>()
        // Records every state the behavior reports, in order.
        behavior.callback = ThreeStateBottomSheetBehavior.Callback { states += it }
        val parent = CoordinatorLayout(activity)
        val sheet = View(activity)
        parent.addView(sheet, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { this.behavior = behavior })

        // Set before the view is attached: a dragging state at that point does not survive the
        // first layout, which leaves the sheet collapsed.
        behavior.state = STATE_DRAGGING
        activity.setContentView(parent)
        // Runs the pending layout pass so parent.height and sheet.top hold real values.
        shadowOf(Looper.getMainLooper()).idle()
        val height = parent.height
        assertEquals(STATE_COLLAPSED, behavior.state)
        assertEquals(height - 300, sheet.top)

        // Must be set before switching state, since the resting top is parent height minus this
        // value; with a 600 px parent the sheet settles at top 300.
        behavior.halfExpandedHeight = height / 2
        behavior.state = STATE_HALF_EXPANDED
        // Two seconds of looper time let the settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(height - height / 2, sheet.top)
        // Only the settle and its target are reported; neither the dropped dragging state nor the
        // initial collapse reaches the callback.
        assertEquals(listOf(STATE_SETTLING, STATE_HALF_EXPANDED), states)
    }
}
