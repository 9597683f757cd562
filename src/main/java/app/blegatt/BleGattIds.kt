package app.blegatt

import java.util.UUID

/**
 * The GATT service through which two devices running the app exchange their ids and the nearby
 * users that each has met. The peer's id is read from the characteristic that carries the
 * service's own UUID; ours is written to the id write characteristic; the nearby users are read and
 * written one at a time through the other two.
 */
object BleGattIds {
    val serviceUuid: UUID = UUID.fromString("6f1c0001-3d2a-4b8e-9c57-2a7e5d1b0c40")
    val idReadUuid: UUID = serviceUuid
    val idWriteUuid: UUID = UUID.fromString("6f1c0002-3d2a-4b8e-9c57-2a7e5d1b0c40")
    val nearbyReadUuid: UUID = UUID.fromString("6f1c0003-3d2a-4b8e-9c57-2a7e5d1b0c40")
    val nearbyWriteUuid: UUID = UUID.fromString("6f1c0004-3d2a-4b8e-9c57-2a7e5d1b0c40")
}
