/*
 * Robolectric tests of the log screen's layer sheet on map 3, which the tests mark as downloaded
 * in the local database. openLayerSheet saves the map's layer meta with one displayed layer (id 7)
 * and sets the downloaded flag. It then opens LogActivity on the map, touches the map card's
 * tertiary button and returns the screen with the sheet's RecyclerView. One test turns a layer,
 * the arrival prediction and a memo kind off, and checks the database, the map style's layer
 * filter and the preferences that signIn returns. The other saves an other-user track first, then
 * picks it through OtherTrackListActivity and reads the name back from the sheet's downloaded row.
 */
package jp.co.cymefen.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.all
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.literal
import com.mapbox.maps.extension.style.layers.getLayer
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Layer
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.LayerSettingBottomSheetAdapter
import jp.co.cymefen.view.adapter.recyclerview.OtherTrackListAdapter
import jp.co.cymefen.view.customview.LogMapView
import jp.co.cymefen.view.viewholder.LayerSettingArrivalTimePredictionViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingDownloadedViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingFieldMemoViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingLayerViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The log screen's layer sheet on a downloaded map: its layer, arrival time prediction, field memo and other-track cells tapped through the window. */
@RunWith(RobolectricTestRunner::class)
class LayerCellsTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * Application used for the local database, the intents and the string lookup.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The log screen on a downloaded map (its row and its layers held as its download holds them), with its layer sheet opened. */
    private fun openLayerSheet(): Pair<LogActivity, RecyclerView> {
        // bound holds two corner coordinates and coord the center between them, for map 3.
        val map = Map(id = 3, name = "Kita-dake", bound = listOf(listOf(138.1, 35.8), listOf(138.4, 35.5)), coord = listOf(138.24, 35.67))
        LocalDbRepository(app).apply {
            // Layer 7 is saved as displayed, so its cell starts on and its filter can later be
            // checked as off.
            saveMapLayersMeta(map, MapLayersMetaResponse(listOf(Layer(id = 7, name = "Trails", level = 1, display = true))), true)
            updateDbMapIsDownloaded(3, true)
        }
        // The intent names map 3 and a "downloaded_maps_list" source string.
        val log = Robolectric.buildActivity(LogActivity::class.java, LogActivity.createIntent(app, 3L, "downloaded_maps_list")).setup().get()
        idleLists()
        // The sheet opens from the tertiary button inside the map card grid.
        log.findViewById<View>(ViewIds.mapCardGrid).all().first { it.id == ViewIds.cardTertiaryButton }.touch()
        idleLists()
        // The screen is returned too, so callers can reach its map view's style.
        return log to log.window.decorView.listWith(LayerSettingBottomSheetAdapter::class.java)
    }

    @Test
    fun theLayerSheetsCellsSwitchTheLayerThePredictionAndTheMemos() {
        // signIn returns the preferences, read back below for the prediction and memo state.
        val preferences = ScreenSteps.signIn(server = server)
        val (log, list) = openLayerSheet()
        // Every position is laid out and collected, so a cell of each holder kind can be found.
        val cells = (0 until list.adapter!!.itemCount).map { list.laidOutRow(it) }
        // Each kind's first cell, shown on, tapped off.
        val tapped = listOf(LayerSettingLayerViewHolder::class.java, LayerSettingArrivalTimePredictionViewHolder::class.java, LayerSettingFieldMemoViewHolder::class.java)
            .map { kind -> cells.first { kind.isInstance(list.getChildViewHolder(it)) } }
            .onEach { assertEquals(View.VISIBLE, it.child(ViewIds.blueFrame).visibility); it.child(ViewIds.frame).touch() }

        // Each tapped cell's blue frame went from VISIBLE to GONE.
        tapped.forEach { assertEquals(View.GONE, it.child(ViewIds.blueFrame).visibility) }
        // The map's only layer row must now have display false.
        assertFalse(LocalDbRepository(app).getDbLayersByMapId(3).single().display!!)
        val style = log.window.decorView.all().filterIsInstance<LogMapView>().first().mapboxMap.getStyle()!!
        // The layer's landmark style layer gets a filter of all(literal(false)), which matches no
        // feature.
        assertEquals(all(literal(false)), style.getLayer("cymefen-layer7-landmark-layer")!!.properties["filter"])
        assertFalse(preferences.isArrivalTimePredictionEnable)
        // Only caution is false after the memo cell's tap; enabled and discovery stay true.
        assertEquals(MemoVisibility(enabled = true, caution = false, discovery = true), preferences.memoVisibility)
    }

    @Test
    fun aTrackChosenFromTheLayerSheetsDownloadedRowIsNamedOnThatRow() {
        ScreenSteps.signIn(server = server)
        // A two-point track for activity 7, "Ridge walk", is saved before the sheet opens, so the
        // track list can offer it.
        runBlocking { OtherActivityUseCase(PreferenceRepository(app), LocalDbRepository(app)).saveOtherActivity(Activity(id = 7L, title = "Ridge walk"),
            listOf(Point(coord = listOf(139.1, 35.1)), Point(coord = listOf(139.2, 35.2)))) }
        val list = openLayerSheet().second
        // A lambda, so each call looks the downloaded row up again in the list as it stands at
        // that moment.
        val downloaded = { (0 until list.adapter!!.itemCount).map { list.laidOutRow(it) }.first { list.getChildViewHolder(it) is LayerSettingDownloadedViewHolder } }
        // Before any choice, the row shows the select_other_course prompt.
        assertTrue(downloaded().shownTexts().contains(app.getString(res.R.string.select_other_course)))

        downloaded().child(ViewIds.button).touch()
        // Touching the button starts the track list; touching the "Ridge walk" row there picks it.
        ScreenSteps.next(OtherTrackListActivity::class.java).window.decorView.listWith(OtherTrackListAdapter::class.java).laidOutRowWithText("Ridge walk").touch()

        // The chosen title now shows on the downloaded row; its texts are the failure message.
        assertTrue(downloaded().shownTexts().toString(), downloaded().shownTexts().contains("Ridge walk"))
    }
}
