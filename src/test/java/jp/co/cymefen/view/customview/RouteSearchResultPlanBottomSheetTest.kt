/*
 * Shows the route search plan sheet for two plans in a row and counts the item decorations on its
 * list. A second show that added its headers on top of the first plan's would leave two
 * decorations instead of one.
 */
package jp.co.cymefen.view.customview

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import jp.co.cymefen.domain.entity.Plan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The route search's plan sheet shown for one plan and then another. */
@RunWith(RobolectricTestRunner::class)
class RouteSearchResultPlanBottomSheetTest {
    @Test
    fun aSecondPlanReplacesTheFirstPlansStickyHeaders() {
        // The sheet is built on this activity, so it takes the app theme set here.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            .apply { setTheme(jp.co.cymefen.R.style.AppTheme) }
        val parent = CoordinatorLayout(activity).also { activity.setContentView(it) }
        val sheet = RouteSearchResultPlanBottomSheet(activity)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height.
        parent.addView(sheet, CoordinatorLayout.LayoutParams(-1, -2))

        sheet.show(Plan(id = 1, title = "Ridge"), null)
        sheet.show(Plan(id = 2, title = "Valley"), null)
        assertEquals(1, sheet.findViewById<RecyclerView>(ViewIds.list_recycler_view).itemDecorationCount)
    }
}
