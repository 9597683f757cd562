/*
 * Renders the mountain, map, description, area and card rows and checks what each shows and which
 * item its tap hands on. Holders are rendered more than once with changed input to show that each
 * render resets the views the previous one set. Drawables are identified by the resource id the
 * Robolectric shadow records, and callbacks append to lists whose order follows the clicks.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.widget.FrameLayout
import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourseDetailPoint
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.domain.entity.response.FurusatoProject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

/** The rows that show a mountain, a map, an area or a text: what each shows and which tap it hands on. */
@RunWith(RobolectricTestRunner::class)
class ContentRowHoldersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    @Test
    fun climbedMountainRowsDrawTheirPanelByPlaceInTheList() {
        // A summit at 3179.9 m in one prefecture, with a count of 4.
        val summit = SummitClimb(1, "Yari", 3179.9f, listOf(Prefecture(20, "Nagano")), 4)
        val taps = mutableListOf<SummitClimb>()
        val holder = ClimbedMountainViewHolder(parent)
        // Rendered at position 0 of 3: top panel, with a divider below.
        holder.render(summit, 0, 3, false) { taps += it }
        assertEquals(View.VISIBLE, holder.binding.divider.visibility)
        assertEquals(R.drawable.panel_top, shadowOf(holder.binding.backgroundLayout.background).createdFromResId)
        // Prefecture names come first, then the elevation truncated to whole metres: 3179.9 shows
        // as 3179m.
        assertEquals("Nagano 3179m", holder.binding.labelThree.text.toString())
        assertEquals("4", holder.binding.labelOne.text.toString())
        // The last of three rows gets the bottom panel and no divider.
        holder.render(summit, 2, 3, false) { taps += it }
        assertEquals(View.GONE, holder.binding.divider.visibility)
        assertEquals(R.drawable.panel_bottom, shadowOf(holder.binding.backgroundLayout.background).createdFromResId)
        // The only row of one gets the all-round panel; without prefectures the label is the
        // elevation alone.
        holder.render(summit.copy(prefectures = emptyList()), 0, 1, false) { taps += it }
        assertEquals(R.drawable.panel_all, shadowOf(holder.binding.backgroundLayout.background).createdFromResId)
        assertEquals("3179m", holder.binding.labelThree.text.toString())
        holder.binding.footerLayout.performClick()
        // The footer tap hands on the summit of the latest render.
        assertEquals(listOf(summit.copy(prefectures = emptyList())), taps)
    }

    @Test
    fun mapEditRowShowsItsNameStateAndCheck() {
        // Download and selection flags are set after construction, as the row reads them at
        // render.
        val map = Map(id = 7, name = "Hotaka", prefectures = listOf(Prefecture(20, "Nagano"))).apply {
            isDownloading = true
            isSelected = true
        }
        var taps = 0
        val holder = MapEditViewHolder(parent).apply { render(map) { taps++ } }
        // While downloading, the subtitle is the prefix string followed by the map name, and the
        // title shows the prefecture names.
        assertEquals(activity.getString(ResourceIds.downloadingPrefix) + "Hotaka", holder.binding.subtitleText.text.toString())
        assertEquals("Nagano", holder.binding.titleText.text.toString())
        assertEquals(DrawableIds.checkedIcon, shadowOf(holder.binding.thumbnail.drawable).createdFromResId)
        // check swaps the icon without a new render.
        holder.check(false)
        assertEquals(DrawableIds.uncheckedIcon, shadowOf(holder.binding.thumbnail.drawable).createdFromResId)
        holder.binding.detailLayout.performClick()
        assertEquals(1, taps)

        // No flags and no prefectures: the plain name, and the title row removed from layout.
        val plain = MapEditViewHolder(parent).apply { render(Map(name = "Kita")) {} }
        assertEquals("Kita", plain.binding.subtitleText.text.toString())
        assertEquals(View.GONE, plain.binding.titleText.visibility)
    }

    @Test
    fun descriptionRowHidesWhenEmptyAndLinksItsUrls() {
        val holder = ActivityDescriptionViewHolder(parent)
        val view = holder.itemView.findViewById<android.widget.TextView>(app.res.ViewIds.description_text_view)
        // A null text removes the row from layout.
        holder.render(null) {}
        assertEquals(View.GONE, view.visibility)
        val urls = mutableListOf<String>()
        // The text shows unchanged, with its URL made tappable.
        holder.render("Trail notes https://example.org/a") { urls += it }
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("Trail notes https://example.org/a", view.text.toString())
        val spans = (view.text as android.text.Spanned).getSpans(0, view.text.length, android.text.style.ClickableSpan::class.java)
        assertEquals(1, spans.size)
        // The span hands the URL alone to the lambda, without the surrounding text.
        spans[0].onClick(view)
        assertEquals(listOf("https://example.org/a"), urls)
    }

    @Test
    fun sanpoAreaRowShowsItsAreaInItsGridCell() {
        val area = Area(3, ResourceIds.downloadingPrefix, listOf(13))
        val taps = mutableListOf<Area>()
        // Grid values given to the row; the assertions below read left, top and bottom back as the
        // row's padding.
        val params = object : jp.co.cymefen.view.model.GridParams() {
            override var bottom = 4
            override var contentHeight = 0
            override var contentWidth = 0
            override var left = 1
            override var right = 3
            override var top = 2
        }
        val holder = SanpoAreaViewHolder(parent).apply { render(area, params) { taps += it } }
        assertEquals(activity.getString(ResourceIds.downloadingPrefix), holder.binding.button.text.toString())
        // Padding comes from the grid values: left 1, top 2, bottom 4.
        assertTrue(holder.itemView.paddingLeft == 1 && holder.itemView.paddingTop == 2 && holder.itemView.paddingBottom == 4)
        holder.binding.button.performClick()
        assertEquals(listOf(area), taps)
    }

    @Test
    fun carouselCardsAndLandmarkRowShowTheirItemAndHandTheTapOn() {
        val taps = mutableListOf<Any>()
        // A magazine with no image and a link.
        val magazine = Magazine("Autumn ridges", null, "https://example.org/m")
        val card = MagazineCarouselItemViewHolder(parent).apply { render(magazine) { taps += it } }
        assertEquals("Autumn ridges", card.binding.labelText.text.toString())
        card.binding.contentLayout.performClick()

        val project = FurusatoProject("Hut repair", "Nagano", "", "https://example.org/f", true, "2030-01-01")
        val furusato = FurusatoSectionItemCarouselItemViewHolder(parent).apply { render(project) { taps += it } }
        assertEquals("Nagano", furusato.binding.titleText.text.toString())
        assertEquals("Hut repair", furusato.binding.subtitleText.text.toString())
        // A closed project shows the closed overlay.
        assertEquals(View.VISIBLE, furusato.binding.layoutClosed.visibility)
        val open = project.copy(isClosed = false)
        furusato.render(open) { taps += it }
        // Rendering an open copy removes the overlay from layout.
        assertEquals(View.GONE, furusato.binding.layoutClosed.visibility)
        furusato.binding.contentLayout.performClick()

        // A landmark with no description.
        val point = ModelCourseDetailPoint(id = 5, name = "Summit", description = null)
        val landmark = ModelCourseAccessInfoLandmarkViewHolder(parent).apply { render(point, true, false, { taps += it }, {}) }
        // With these flags the icon is the summit-point drawable.
        assertEquals(DrawableIds.ic_summit_point, shadowOf(landmark.binding.iconImage.drawable).createdFromResId)
        assertEquals("Summit", landmark.binding.descriptionText.text.toString())
        // A null description removes the description view from layout.
        assertEquals(View.GONE, landmark.binding.descriptionTextView.visibility)
        landmark.binding.actionButton.performClick()
        // Each card's tap hands on its own item, in click order; the project is the open copy from
        // the latest render.
        assertEquals(listOf(magazine, open, point), taps)
    }
}
