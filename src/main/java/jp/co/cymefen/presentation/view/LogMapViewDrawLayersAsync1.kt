/*
 * Adds the log map's layers once their data has arrived: each base layer map, then the view's
 * label, landmark and plan sources, then log layers from the shown map's plans and memo markers,
 * then images and visibility, and finally signals that the layers are ready.
 */
package jp.co.cymefen.presentation.view

import W5.LayerSources.Layer
import com.mapbox.maps.Style
import d6.MapStyles
import s5.Consumer

internal class LogMapViewDrawLayersAsync1(
    private val mapStyle: Style,
    private val mapView: LogMapView
) : Consumer<List<HashMap<String, Layer>>> {
    override fun accept(layerSourcesList: List<HashMap<String, Layer>>) {
        for (layerSources in layerSourcesList) {
            // Every map in the list goes through the same call, with "base-layer" and true.
            MapStyles.addLayers(mapStyle, layerSources, "base-layer", true)
        }
        mapView.addLayerLabelSources()
        mapView.addLayerRotatableLabelSources()
        mapView.addLayerLandmarkSources()
        mapView.addPlanSource()
        val map = mapView.shownMap
        // Log layers are skipped when no map is shown or the view is a preview, but images,
        // visibility and the ready callback still run.
        if (map != null && !mapView.isPreview()) {
            val memoMarkers =
                mapView.mapUseCase.findDbMemoMarkers(mapView.shownMap?.id ?: 0L)
            val memoListMap = HashMap<Long, List<DbMemoPictureSummary>?>()
            for (memoMarker in memoMarkers) {
                val id = memoMarker.id
                // A marker with a null id gets no entry in memoListMap, but it is still passed to
                // createMemoMarkers.
                if (id != null) {
                    memoListMap[id] = mapView.getDbMemoListByDbMemoMarkerId(id)
                }
            }
            MapStyles.addLogLayers(
                mapStyle,
                mapView.context,
                mapView.shownMap,
                mapView.mapUseCase.findPlans(mapView.shownMap?.id ?: 0L, null),
                mapView.memoUseCase.createMemoMarkers(memoMarkers, memoListMap)
            )
        }
        MapStyles.addLayerImages(mapStyle, mapView.context)
        mapView.updateLayersVisibility()
        mapView.updateMemoOnCameraMoveEvent.onNext(Unit)
        // Runs after all layers and images are added, so the listener sees the finished style.
        mapView.callback.onMapLayersReadied()
        MapStyles.logStep(mapStyle, "drawLayersAsync")
    }
}
