/*
 * Inflates ProfileHeaderBinding2 on an AppTheme context and feeds its
 * PullDownToRefreshCoordinatorLayout vertical drags at x 10. A listener logs every onPullDown and
 * onPullDownCompleted call as text. drag turns a list of y values into one DOWN, any MOVEs and one
 * UP. Pulls are expected to be reported only while setAppBarLayoutOffsetZero is true, which the
 * first test relies on as the starting state.
 */
package jp.co.cymefen.view.customview

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import app.ui.binding.ProfileHeaderBinding2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PullDownToRefreshCoordinatorLayoutTest {
    private val app = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)
    private val layout = ProfileHeaderBinding2.inflate(LayoutInflater.from(app), null, false).pullDownCoordinator
    private val seen = mutableListOf<String>()

    init {
        layout.setOnPullDownListener(object : PullDownToRefreshCoordinatorLayout.OnPullDownListener {
            // Each call is logged with its distance, so the asserts see both the order and the
            // values.
            override fun onPullDown(distance: Float) { seen += "pull $distance" }
            override fun onPullDownCompleted(distance: Float) { seen += "done $distance" }
        })
    }

    private fun drag(vararg ys: Float) {
        ys.forEachIndexed { i, y ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; ys.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        }
    }

    @Test
    fun aPullWithTheAppBarExpandedReportsItsDistanceAndRelease() {
        // From 100 to 150 is a 50 px pull. Moving to 40, above the start, is reported as 0, not
        // negative. Releasing at 40 completes with 0.
        drag(100f, 150f, 40f, 40f)
        assertEquals(listOf("pull 50.0", "pull 0.0", "done 0.0"), seen)
    }

    @Test
    fun noPullIsReportedWhileTheAppBarIsCollapsed() {
        layout.setAppBarLayoutOffsetZero(false)
        // With the flag false, the 100-to-300 drag produces no calls. Once it is true again, 100
        // to 130 reports 30, and the release at 130 completes with 30.
        drag(100f, 200f, 300f)
        layout.setAppBarLayoutOffsetZero(true)
        drag(100f, 130f, 130f)
        assertEquals(listOf("pull 30.0", "done 30.0"), seen)
    }
}
