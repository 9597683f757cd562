/*
 * Chooses which exchange handler, if any, gets a GATT callback, judged by a characteristic UUID or
 * a service's characteristic UUID list; every match returns the same handler.
 */
package app.ble2

import app.ble.BleContext
import app.ble.containsBleUuid
import app.ble.isAnyUuidOfGroupOne
import app.ble.isAnyUuidOfGroupTwo
import java.util.UUID

class BleCallbackRouter(bleContext: BleContext) {

    /**
     * One handler serves reads, writes and discovery, so what it keeps in the shared context is
     * seen by all three paths.
     */
    private val handler: BleExchange = BleExchangeHandler(bleContext)

    fun getReadHandler(uuid: UUID): BleExchange? {
        return if (isAnyUuidOfGroupOne(uuid)) handler else null
    }

    fun getWriteHandler(uuid: UUID): BleExchange? {
        return if (isAnyUuidOfGroupTwo(uuid)) handler else null
    }

    fun getServiceHandler(uuids: List<UUID>): BleExchange? {
        return if (uuids.containsBleUuid()) handler else null
    }
}
