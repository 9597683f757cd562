package app.ble

import app.blegatt.BleGattIds
import java.util.UUID

/** The id characteristic read from the peer (it carries the service's UUID). */
fun UUID.isServiceUuid(): Boolean = this == BleGattIds.idReadUuid

/** The characteristic that our id is written to. */
fun UUID.isCharacteristicUuid(): Boolean = this == BleGattIds.idWriteUuid

/** The characteristic that the peer's nearby users are read from. */
fun UUID.isUuidGroupOne(): Boolean = this == BleGattIds.nearbyReadUuid

/** The characteristic that our nearby users are written to. */
fun UUID.isUuidGroupTwo(): Boolean = this == BleGattIds.nearbyWriteUuid

/** Group one: the characteristics that are read. */
fun isAnyUuidOfGroupOne(uuid: UUID): Boolean = uuid.isServiceUuid() || uuid.isUuidGroupOne()

/** Group two: the characteristics that are written. */
fun isAnyUuidOfGroupTwo(uuid: UUID): Boolean = uuid.isCharacteristicUuid() || uuid.isUuidGroupTwo()

/** True when a discovered service offers every characteristic of the exchange. */
fun List<UUID>.containsBleUuid(): Boolean = containsAll(
    listOf(BleGattIds.idReadUuid, BleGattIds.idWriteUuid, BleGattIds.nearbyReadUuid, BleGattIds.nearbyWriteUuid)
)
