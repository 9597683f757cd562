/*
 * Robolectric tests of the map menu's layer cells, the store banners, tag cautions, the check-all
 * row and the monthly climber chart. Each holder is rendered into a FrameLayout with lambdas that
 * record what they are given. The tests then click a view, or invoke a span or chart formatter
 * directly, and check the recorded values and the resulting visibility or resource ids. Layer
 * cells are checked after a tap without a re-render, so each cell updates its own frames.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.widget.FrameLayout
import app.ui.listitem.MapMenuItem
import jp.co.cymefen.domain.entity.TagCaution
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

/** The map menu's layer cells, the store's banners and the other list rows that toggle or open something. */
@RunWith(RobolectricTestRunner::class)
class MapAndStoreRowHoldersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    @Test
    fun layerCellsToggleTheirLayerAndShowAShortNameForPlainLayers() {
        val toggles = mutableListOf<Pair<Long, Boolean>>()
        val layer = LayerSettingLayerViewHolder(parent)
        // The layer "Trails" is shown by its first two characters, "Tr", and its grey frame marks
        // it as off.
        layer.render(MapMenuItem.LayerItem(7L, "Trails", false) { id, on -> toggles += id to on })
        assertEquals("Tr", layer.binding.shortTextView.text.toString())
        assertEquals(View.VISIBLE, layer.binding.greyFrame.visibility)
        // The tap reports the layer id with the toggled state true, and the blue frame then shows
        // without another render.
        layer.binding.frame.performClick()
        assertEquals(listOf(7L to true), toggles)
        assertEquals(View.VISIBLE, layer.binding.blueFrame.visibility)

        val satellite = LayerSettingLayerViewHolder(parent)
        // With the third argument true, the short name is hidden and the icon is expected to come
        // from ic_layer_satellite.
        satellite.render(MapMenuItem.LayerItem(2L, "Satellite", true) { _, _ -> })
        assertEquals(View.GONE, satellite.binding.shortTextView.visibility)
        assertEquals(R.drawable.ic_layer_satellite, shadowOf(satellite.binding.icon.drawable).createdFromResId)

        val heats = mutableListOf<Boolean>()
        val heatmap = LayerSettingHeatmapViewHolder(parent)
        // A heatmap rendered as on reports false when tapped and switches to its grey frame.
        heatmap.render(MapMenuItem.HeatmapItem(true) { heats += it })
        heatmap.binding.frame.performClick()
        assertEquals(listOf(false), heats)
        assertEquals(View.VISIBLE, heatmap.binding.greyFrame.visibility)
    }

    @Test
    fun storeBannersOpenTheirPagesAndTheCautionItsLinks() {
        val opened = mutableListOf<String>()
        StoreCouponBannerViewHolder(parent).apply { render { opened += "coupon" } }.binding.thumbnail.performClick()
        // Both product banner callbacks record their argument. The thumbnail hands on the bare
        // shop page, and the action button a URL carrying a utm_medium parameter.
        val product = StoreProductBannerViewHolder(parent).apply { render({ opened += it }, { opened += it }) }
        product.binding.thumbnail.performClick()
        product.binding.actionButton.performClick()
        assertEquals("coupon", opened[0])
        assertEquals("https://shop.example/", opened[1])
        assertEquals(true, opened[2].contains("utm_medium=app_activity_detail"))

        val caution = TagCautionViewHolder(parent)
        // The URL in the body is expected to become the only ClickableSpan, since single() fails
        // on zero spans or on more than one.
        caution.render(TagCaution(body = "See https://trail.example/rules")) { opened += it }
        val spans = (caution.binding.text.text as android.text.Spanned)
            .getSpans(0, caution.binding.text.text.length, android.text.style.ClickableSpan::class.java)
        // Invoking the span directly hands the link text to the caution's callback.
        spans.single().onClick(caution.binding.text)
        assertEquals("https://trail.example/rules", opened.last())
    }

    @Test
    fun checkAllRowOffersTheOppositeOfItsState() {
        var taps = 0
        val holder = CheckAllViewHolder(parent)
        // A true state offers "uncheck all" and a false state offers "check all". Only the click
        // after the second render is counted, so taps is 1.
        holder.render(true) { taps++ }
        assertEquals(activity.getString(R.string.uncheck_all), holder.binding.title.text.toString())
        holder.render(false) { taps++ }
        assertEquals(activity.getString(R.string.check_all), holder.binding.title.text.toString())
        holder.binding.content.performClick()
        assertEquals(1, taps)
    }

    @Test
    fun climbersByMonthAreTwelveBarsUnderTheNextTenAbove() {
        val holder = ClimberStatisticsViewHolder(parent)
        // Twelve monthly values, with 23.4 at index 7 and 1.0 everywhere else.
        holder.render(List(12) { if (it == 7) 23.4 else 1.0 })
        val bars = holder.binding.chart.data.dataSets.single()
        assertEquals(12, bars.entryCount)
        // Each entry's x is its index plus one, so index 7 sits at x 8. The left axis tops out at
        // 30, the next multiple of ten above 23.4.
        assertEquals(8f to 23.4f, bars.getEntryForIndex(7).let { it.x to it.y })
        assertEquals(30f, holder.binding.chart.axisLeft.axisMaximum)
        assertEquals("8", holder.binding.chart.xAxis.valueFormatter.getFormattedValue(7f))
    }
}
