/*
 * Builds the map options sheet's rows from one fixed set of inputs and checks the row kinds in
 * order, the layers' order and display flags, and what each row's tap passes to the listener. The
 * helper keeps every other input the same, so the two builds differ only in whether the map is
 * downloaded.
 */
package app.badge.ui

import app.db2.DbOtherActivity
import app.db2.DbLayer
import app.ui.listitem.MapMenuItem
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.Plan
import org.junit.Assert.assertEquals
import org.junit.Test

/** The map options sheet's rows: the map section, the memo filters and the overlays, and their taps. */
class MapOptionItemBuilderTest {
    /**
     * Each callback records its arguments, so the expected labels show which values a row passed
     * on.
     */
    private class Taps : MapMenuItem.ClickListener {
        val seen = mutableListOf<String>()
        override fun onPlanClick(futurePlans: List<*>, planId: Long) { seen += "plan:${futurePlans.size}:$planId" }
        override fun onModelCourseClick(modelCourseId: Long) { seen += "course:$modelCourseId" }
        override fun onDownloadedClick(fileId: Long) { seen += "track:$fileId" }
        override fun onLayerClick(layerId: Long, display: Boolean) { seen += "layer:$layerId:$display" }
        override fun onHeatmapClick(display: Boolean) { seen += "heatmap:$display" }
        override fun onArrivalTimePredictionClick(enable: Boolean) { seen += "arrival:$enable" }
        override fun onFieldMemoClick(visibility: MemoVisibility) { seen += "memo:${visibility.caution}" }
        override fun onHelpClick(helpType: MapMenuItem.HelpType) { seen += "help:$helpType" }
    }

    /**
     * The layers are listed out of level order and Huts has no display setting, so the build's
     * sorting and its null case both show.
     */
    private val layers = listOf(DbLayer(2, "Trails", 2, true), DbLayer(1, "Huts", 1, null))

    private fun build(taps: Taps, isDownloaded: Boolean) = MapOptionItemBuilder.buildItems(
        layers, isDownloaded, showHeatmap = true, heatmapEnabled = false, showArrivalTimePrediction = true,
        arrivalTimePredictionEnabled = true, memoVisibility = MemoVisibility(caution = false), dbOtherActivities = emptyList<DbOtherActivity>(),
        otherTrackId = 5L, dbModelCourses = null, modelCourseId = 0L, futurePlans = listOf(Plan()), planId = 9L, callbacks = taps,
    )

    @Test
    fun rowsFollowTheMapAndHandTheirTapsToTheSheet() {
        val taps = Taps()
        // Not downloaded, with no other activities, no model courses and one future plan: the map
        // section, a divider, the memo section with two filters, and one plan row.
        val items = build(taps, isDownloaded = false)
        assertEquals(listOf("TitleItem", "LayerItem", "LayerItem", "HeatmapItem", "ArrivalTimePredictionItem", "SpaceItem",
            "DividerItem", "TitleItem", "FieldMemoItem", "FieldMemoItem", "SpaceItem", "PlanItem", "SpaceItem"),
            items.map { it::class.simpleName })
        val title = items[0] as MapMenuItem.TitleItem
        assertEquals(8, title.paddingBottomDp)
        // Layers come by level; a layer with no display setting is hidden.
        val (huts, trails) = items.filterIsInstance<MapMenuItem.LayerItem>()
        assertEquals(listOf(1L to false, 2L to true), listOf(huts.layerId to huts.display, trails.layerId to trails.display))

        // Passing false for Trails reaches onLayerClick with layer id 2 and false.
        trails.onClick(trails.layerId, false)
        (items[3] as MapMenuItem.HeatmapItem).onClick(true)
        (items[8] as MapMenuItem.FieldMemoItem).run { onClick(memoVisibility) }
        (items[11] as MapMenuItem.PlanItem).onClick()
        // The plan row passed the whole future plan list (one plan here) and plan id 9. The
        // title's help type is MAP_INFO.
        title.onHelpClick(title.helpType)
        assertEquals(listOf("layer:2:false", "heatmap:true", "memo:false", "plan:1:9", "help:MAP_INFO"), taps.seen)

        // A downloaded map shows its layers' section without layers or the arrival times, and nothing more.
        assertEquals(listOf("TitleItem", "HeatmapItem", "SpaceItem"), build(taps, isDownloaded = true).map { it::class.simpleName })
    }
}
