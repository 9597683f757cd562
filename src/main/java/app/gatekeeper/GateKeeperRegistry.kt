/*
 * Stores gatekeepers per app id in nested concurrent maps, the inner ones keyed by gatekeeper
 * name.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * 現在の Gatekeeper（フィーチャーフラグ）を保持するためのレジストリ。
 *
 * スレッドセーフなマップ構造で app 単位に保持する。
 */
class GateKeeperRegistry {
    private val keepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? =
        keepersByApp[appId]?.values?.toList()

    /**
     * Replaces the app's whole set at once; when two entries share a name, the later one in the
     * list wins.
     */
    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gk ->
            map[gk.name] = gk
        }
        keepersByApp[appId] = map
    }
}
