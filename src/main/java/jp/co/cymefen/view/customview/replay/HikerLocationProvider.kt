/*
 * Feeds a caller-driven hiker position and heading to the Mapbox location puck as a
 * `LocationProvider`. The map registers its consumers, and `updatePosition` and `updateBearing`
 * push each new value to all of them with zero animation duration.
 */
package jp.co.cymefen.view.customview.replay

import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationProvider

import com.mapbox.geojson.Point

import jp.co.cymefen.util.PointInterpolator

internal class HikerLocationProvider : LocationProvider {
    private val locationConsumers: MutableList<LocationConsumer> = mutableListOf()
    private var currentBearing = 0.0

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.add(locationConsumer)
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.remove(locationConsumer)
    }

    /**
     * `value` is in radians, and consumers receive degrees. With `smooth` set, `value` is first
     * shifted by whole turns to within π of the previous bearing, then eased 0.1 toward it. For
     * example, a previous bearing of 3.0 and a value of −3.0 becomes about 3.283, so the puck does
     * not spin the long way round. `currentBearing` keeps the result in radians.
     */
    fun updateBearing(value: Double, smooth: Boolean) {
        var newValue = value
        if (smooth) {
            val prevValue = currentBearing
            // 前回値との差が ±π に収まるように newValue を補正
            while (prevValue - newValue > Math.PI) {
                newValue += Math.PI * 2
            }
            while (prevValue - newValue < -Math.PI) {
                newValue -= Math.PI * 2
            }
            // 補正済みの newValue を使って値を取得
            newValue = PointInterpolator.lerp(prevValue, newValue, 0.1)
        }

        locationConsumers.forEach { consumer ->
            consumer.onBearingUpdated(newValue * 180 / Math.PI) {
                duration = 0
            }
        }
        currentBearing = newValue
    }

    /**
     * `position` is [longitude, latitude] and needs at least two elements.
     */
    fun updatePosition(position: List<Double>) {
        locationConsumers.forEach { consumer ->
            consumer.onLocationUpdated(Point.fromLngLat(position[0], position[1])) {
                duration = 0
            }
        }
    }
}
