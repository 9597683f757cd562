/*
 * Robolectric tests that build four list adapters or view holders with a real activity context,
 * bind rows by position, then read the bound views and click them. They check the text each row
 * shows, which parts are hidden, and that a click hands that row's item to the callback. Most
 * tests create holders straight from the adapter with a shared detached parent, so binding happens
 * on demand with no RecyclerView and no layout pass. The carousel test instead renders through its
 * view holder, which owns the inner RecyclerView and its adapter, and reads that adapter back.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.co.cymefen.databinding.ListItemClimbedPrefectureBinding
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.domain.entity.PrefectureClimb
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.view.viewholder.RecommendedCourseCarouselItemViewHolder
import jp.co.cymefen.view.viewholder.RecommendedCourseCarouselViewHolder
import jp.co.cymefen.view.viewholder.ReportCategoryViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The list adapters whose rows pick a prefecture, a report category, a promotion or a course. */
@RunWith(RobolectricTestRunner::class)
class ListRowAdaptersTest {
    /**
     * setup() drives the activity to its resumed state; its context inflates every row layout in
     * this class.
     */
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    /**
     * A detached parent: inflated rows take layout params from it but are never attached, measured
     * or laid out.
     */
    private val parent = FrameLayout(activity)

    @Test
    fun climbedPrefecturesJoinIntoOneCardAndReportTheTappedPrefecture() {
        val tapped = mutableListOf<PrefectureClimb>()
        // onItemClick is a settable property; the lambda records every tapped prefecture so the
        // list can be compared after a click.
        val adapter = ClimbedPrefectureListAdapter().apply { onItemClick = { tapped += it } }
        val prefectures = listOf(PrefectureClimb(1, "Hokkaido", 3), PrefectureClimb(2, "Aomori", 1), PrefectureClimb(3, "Iwate", 2))
        adapter.addAll(prefectures, true)
        // Each position gets its own fresh holder of view type 0, so the three bound rows can be
        // compared side by side; the cast relies on the holder exposing the climbed-prefecture
        // binding.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, position) }.binding as ListItemClimbedPrefectureBinding
        }
        // text3 carries each name, in the order the list was given.
        assertEquals(listOf("Hokkaido", "Aomori", "Iwate"), rows.map { it.text3.text.toString() })
        // The first row's text1 shows "3", the third constructor argument given to Hokkaido.
        assertEquals("3", rows[0].text1.text.toString())
        // Every row but the card's last one draws the divider under it.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows.map { it.divider.visibility })
        // The click goes to layoutExtra, not the row root, so that view holds the listener; row 1
        // is Aomori.
        rows[1].layoutExtra.performClick()
        assertEquals(listOf(prefectures[1]), tapped)

        // A lone row is the whole card, with no divider.
        adapter.addAll(prefectures.take(1), true)
        val lone = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 0) }.binding as ListItemClimbedPrefectureBinding
        assertEquals(View.GONE, lone.divider.visibility)
    }

    @Test
    fun reportCategoriesShowTheirTextsAndHandBackTheChosenOne() {
        val chosen = mutableListOf<ReportCategory>()
        // The adapter takes its callback as a constructor lambda instead of a settable property.
        val adapter = ReportSelectCategoryAdapter { chosen += it }
        val categories = listOf(ReportCategory(1, "Spam", "Ads or repeated posts"), ReportCategory(2, "Abuse", "Insults"))
        adapter.addAll(categories, true)
        val holder = adapter.createViewHolder(parent, 0) as ReportCategoryViewHolder
        // Binding position 1 rather than 0 proves the row follows its position, not simply the
        // first item.
        adapter.bindViewHolder(holder, 1)
        assertEquals("Abuse", holder.binding.nameText.text.toString())
        // descriptionText shows the third constructor argument of the bound category.
        assertEquals("Insults", holder.binding.descriptionText.text.toString())
        // container is the view that takes the tap and hands the category back.
        holder.binding.container.performClick()
        assertEquals(listOf(categories[1]), chosen)
    }

    @Test
    fun promotionsHideAMissingImageAndDescriptionAndReportTheTappedCard() {
        val tapped = mutableListOf<OfficialPromotion>()
        val adapter = OfficialPromotionListAdapter { tapped += it }
        // No description text and no image are given, the two parts the test expects to be hidden.
        val promotion = OfficialPromotion(id = 4, title = "Summer hike", description = "", beginAt = 0)
        adapter.addAll(listOf(promotion), true)
        val holder = adapter.createViewHolder(parent, 0)
        adapter.bindViewHolder(holder, 0)
        // The promotion's title is shown in badgeText.
        assertEquals("Summer hike", holder.binding.badgeText.text.toString())
        assertEquals(View.GONE, holder.binding.descriptionTextView.visibility)
        assertEquals(View.GONE, holder.binding.imageView.visibility)
        // cardLayout is the tap target for the whole promotion.
        holder.binding.cardLayout.performClick()
        assertEquals(listOf(promotion), tapped)
    }

    @Test
    fun theCourseCarouselSpacesItsCoursesAndOpensTheTappedOne() {
        val opened = mutableListOf<ModelCourse>()
        val courses = listOf(ModelCourse(id = 1, name = "Ridge"), ModelCourse(id = 2, name = "Long lake loop"))
        // The carousel holder is built from the parent alone; render fills its inner RecyclerView
        // and its sizing layout.
        val carousel = RecommendedCourseCarouselViewHolder(parent)
        // The two strings are passed as they stand; the lambda records each opened course.
        carousel.render("home", courses, "trace") { opened += it }
        // The adapter is read back from the inner RecyclerView, so render must have attached it.
        val adapter = carousel.binding.recyclerView.adapter as RecommendedCourseCarouselAdapter
        // A space before each course and one after the last.
        assertEquals(5, adapter.itemCount)
        // The sizing cell holds the longest name, so the carousel is as tall as its tallest cell.
        assertEquals(1, carousel.binding.sizingLayout.childCount)

        // Positions run 0 space, 1 Ridge, 2 space, 3 Long lake loop, 4 trailing space;
        // getItemViewType is asked so the holder matches the course cell kind rather than a space.
        val holder = adapter.createViewHolder(carousel.binding.recyclerView, adapter.getItemViewType(3))
        adapter.bindViewHolder(holder, 3)
        val cell = holder as RecommendedCourseCarouselItemViewHolder
        assertEquals("Long lake loop", cell.binding.nameText.text.toString())
        // container carries the click that opens the bound course, here the second one.
        cell.binding.container.performClick()
        assertEquals(listOf(courses[1]), opened)
    }
}
