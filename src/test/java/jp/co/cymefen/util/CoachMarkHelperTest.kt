/*
 * Drives CoachMarkHelper on an activity whose content holds two target views, and reads which
 * marks are shown by scanning the decor view's direct children. A two-step mark is expected to
 * swap step views on next and back, reuse the first step's view on back, and remove everything
 * after the last next. A single mark stays up when clicked outside its bubble.
 */
package jp.co.cymefen.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import app.res.ResourceIds
import jp.co.cymefen.view.customview.coarchmark.CoachMarkParentView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import res.R
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoachMarkHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val first = View(activity)
    private val second = View(activity)

    /**
     * Both targets get a fixed 100 by 100 size in a FrameLayout set as content, so each has a
     * laid-out area before any mark is shown.
     */
    init {
        activity.setContentView(FrameLayout(activity).apply {
            addView(first, 100, 100)
            addView(second, 100, 100)
        })
    }

    /**
     * A mark counts as shown only while it is attached directly to the decor view. A mark nested
     * deeper would not be found.
     */
    private fun shownMarks(): List<CoachMarkParentView> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<CoachMarkParentView>()
    }

    /** The bubble comes 100 ms after the mark; its buttons are then in the mark. */
    private fun CoachMarkParentView.button(id: Int): Button {
        // Advancing the looper clock by 150 ms leaves a margin over that 100 ms delay. Without it
        // findViewById would return null and the !! would throw.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
        return findViewById(id)!!
    }

    @Test
    fun twoStepMarkShowsOneStepAtATimeAndCloses() {
        // The first target and its two resource ids form step one, and the second target and its
        // two ids form step two.
        CoachMarkHelper.showTwoStepCoachMark(activity, first, ResourceIds.next, ResourceIds.next, second, ResourceIds.close, ResourceIds.close)
        val step1 = shownMarks().single()

        step1.button(R.id.btnNext).performClick()
        // single() also asserts that step one was removed, since exactly one mark may remain on
        // the decor view.
        val step2 = shownMarks().single()
        assertNotSame(step1, step2)

        step2.button(R.id.btnBack).performClick()
        // Back restores the very same step-one view instance rather than building a new one.
        assertSame(step1, shownMarks().single())

        step1.button(R.id.btnNext).performClick()
        // Next on step two closes the whole mark, so no CoachMarkParentView is left.
        shownMarks().single().button(R.id.btnNext).performClick()
        assertEquals(emptyList<CoachMarkParentView>(), shownMarks())
    }

    @Test
    fun aTouchOutsideTheBubbleDoesNotCloseTheMark() {
        CoachMarkHelper.showCoachMark(activity, first, ResourceIds.next, null, isRect = true)
        val mark = shownMarks().single()
        // This click lands on the mark itself, not on the bubble's button.
        mark.performClick()
        assertSame(mark, shownMarks().single())
        mark.button(R.id.btnNext).performClick()
        assertEquals(emptyList<CoachMarkParentView>(), shownMarks())
    }
}
