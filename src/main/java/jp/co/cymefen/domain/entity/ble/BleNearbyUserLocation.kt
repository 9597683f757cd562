package jp.co.cymefen.domain.entity.ble

/**
 * Where a user seen over Bluetooth was; timestamp is in epoch seconds, 0 when unknown.
 */
data class BleNearbyUserLocation(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
)
