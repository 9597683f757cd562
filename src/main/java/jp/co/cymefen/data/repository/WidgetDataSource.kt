package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Single
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.response.WidgetTorqueResponse

/**
 * What the home-screen widget shows: the recording in progress with its time and distance as the
 * recording last stored them, the map chosen for the widget, and the widget's content for it.
 */
class WidgetDataSource(
    private val preferenceRepo: PreferenceRepository,
    private val widgetRepo: WidgetRepository,
) {
    /** From the recording's first save until it is finished or discarded. */
    fun isActivityRunning(): Boolean = preferenceRepo.lastSaveActivity > 0L

    /** False until the recording has stored its first location. */
    fun hasActivityData(): Boolean = preferenceRepo.lastRealActivityTimeMillis > 0L

    /** Milliseconds. */
    fun getActivityTime(): Long = preferenceRepo.lastRealActivityTimeMillis

    /** Metres. */
    fun getActivityDistance(): Float = preferenceRepo.lastMeters

    /** Null until a map is chosen for the widget. */
    fun getSelectedMap(): Map? = preferenceRepo.widgetMap

    fun setWidgetMap(map: Map) {
        preferenceRepo.widgetMap = map
    }

    fun getWidgetTorque(mapId: Long): Single<WidgetTorqueResponse> = widgetRepo.getWidgetTorque(mapId)
}
