/*
 * Builds four custom views directly on a themed Activity, with no parent, and checks them by
 * reaching into their child hierarchy. The assertions depend on each view's internal structure:
 * the tab button's layout params sit on the ButtonTab's first child, the progress texts are the
 * children of BadgeProgressView's first child, and the tab strip is two levels inside
 * RidgeTabLayout. Callbacks are recorded into lists so the tests check both what was reported and
 * how many times.
 */
package jp.co.cymefen.view.customview

import android.view.View
import android.view.ViewGroup
import app.ui.binding.BadgeAcquireBinding3
import jp.co.cymefen.domain.entity.Badge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The tab button of RidgeTabLayout's button tabs, its fixed tabs, the badge's goal counts and a profile badge. */
@RunWith(RobolectricTestRunner::class)
class ButtonTabAndBadgeProgressTest {
    /**
     * The theme is set on the Activity after setup and before any view is built from it.
     */
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        .apply { setTheme(jp.co.cymefen.R.style.AppTheme) }

    @Test
    fun buttonTabShowsItsTitleAndReportsThePositionItWasMadeWith() {
        val clicks = mutableListOf<Int>()
        // The position argument is what a click reports; neither tab is placed in a layout.
        val fixed = ButtonTab(activity, RidgeTabLayout.TabMode.FIXED, "Plans", 2) { clicks += it }
        val scrollable = ButtonTab(activity, RidgeTabLayout.TabMode.SCROLLABLE, "Memos", 5) { clicks += it }

        assertEquals("Plans", fixed.button.text.toString())
        // FIXED mode gives the tab's first child a MATCH_PARENT width, SCROLLABLE a WRAP_CONTENT
        // width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fixed.getChildAt(0).layoutParams.width)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, scrollable.getChildAt(0).layoutParams.width)
        // Clicks go to the ButtonTab itself and report 2 then 5.
        fixed.performClick()
        scrollable.performClick()
        assertEquals(listOf(2, 5), clicks)
    }

    @Test
    fun badgeProgressShowsTheRequiredAndCompletedGoals() {
        val view = BadgeProgressView(activity)
        // With 10 required and 4 completed, the texts read "4" then "10" in child order.
        view.update(Badge(goalsRequired = 10, goalsCompleted = 4))
        // Every child of the first child is cast to TextView, so a non-text child would fail the
        // test.
        val texts = (0 until (view.getChildAt(0) as ViewGroup).childCount)
            .map { ((view.getChildAt(0) as ViewGroup).getChildAt(it) as android.widget.TextView).text.toString() }
        assertEquals(listOf("4", "10"), texts)
    }

    @Test
    fun aProfileBadgeOffersToAddOneWhenEmptyAndShowsProgressUntilEarned() {
        val view = ProfileBadgeView(activity)
        // The binding is attached to the view's existing first child so its inner views can be
        // read.
        val binding = BadgeAcquireBinding3.bind(view.getChildAt(0))
        val taps = mutableListOf<String>()
        view.setCallback { taps += "badge" }

        // No badge shows the background image and hides progress.
        view.setImage(null)
        assertEquals(View.VISIBLE, binding.backgroundImage.visibility)
        assertEquals(View.GONE, binding.progressView.visibility)
        // An unfinished badge at 4 of 10 hides the background and shows progress.
        view.setImage(Badge(goalsRequired = 10, goalsCompleted = 4))
        assertEquals(View.GONE, binding.backgroundImage.visibility)
        assertEquals(View.VISIBLE, binding.progressView.visibility)
        // At 10 of 10 the badge is earned and progress is hidden again.
        view.setImage(Badge(goalsRequired = 10, goalsCompleted = 10))
        assertEquals(View.GONE, binding.progressView.visibility)
        // Tapping the binding's content fires the callback once.
        binding.content.performClick()
        assertEquals(listOf("badge"), taps)
    }

    @Test
    fun fixedTabsForAPagerWithNoPagesShowNoTabs() {
        val tabs = RidgeTabLayout(activity)
        // A ViewPager2 with an empty page list is set up as fixed tabs.
        tabs.setupWithViewPager2(androidx.viewpager2.widget.ViewPager2(activity), emptyList())
        // The tab strip is the first child of the layout's first child, and it holds no tabs.
        assertEquals(0, ((tabs.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).childCount)
    }
}
