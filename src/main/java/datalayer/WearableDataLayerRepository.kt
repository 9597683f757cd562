package datalayer

import android.content.Context
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable

/**
 * The phone's end of the watch link over the Wearable Data Layer. The watch nodes that offer the
 * capability are remembered; each send is a message on [PATH_TO_WEAR] whose DataMap carries one key
 * naming what it is, as the watch's requests arrive on "/to_mobile". A send without a node goes to
 * every remembered node.
 */
class WearableDataLayerRepository(private val context: Context) {
    private val nodeIds = LinkedHashSet<String>()

    /** Looks the capability's reachable nodes up, remembers them and reports each one. */
    fun connect(capability: String, onConnected: (nodeId: String) -> Unit) {
        Wearable.getCapabilityClient(context)
            .getCapability(capability, CapabilityClient.FILTER_REACHABLE)
            .addOnSuccessListener { capabilityInfo ->
                onCapabilityChanged(capabilityInfo)
                capabilityInfo.nodes.forEach { onConnected(it.id) }
            }
    }

    fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        synchronized(nodeIds) {
            nodeIds.clear()
            nodeIds.addAll(capabilityInfo.nodes.map { it.id })
        }
    }

    /** Sends the values as one DataMap under [key]. */
    fun sendDataMap(key: String, values: Map<String, Any>, nodeId: String?) {
        val dataMap = DataMap()
        values.forEach { (name, value) -> dataMap.putValue(name, value) }
        send(DataMap().apply { putDataMap(key, dataMap) }, nodeId)
    }

    /** Sends [key] with one value, or with none (an empty DataMap) when [value] is null. */
    fun sendMessage(key: String, value: Any? = null, nodeId: String? = null) {
        send(DataMap().apply { putValue(key, value ?: DataMap()) }, nodeId)
    }

    private fun send(dataMap: DataMap, nodeId: String?) {
        val targets = nodeId?.let { listOf(it) } ?: synchronized(nodeIds) { nodeIds.toList() }
        val client = Wearable.getMessageClient(context)
        val bytes = dataMap.toByteArray()
        targets.forEach { client.sendMessage(it, PATH_TO_WEAR, bytes) }
    }

    private fun DataMap.putValue(key: String, value: Any) {
        when (value) {
            is Long -> putLong(key, value)
            is Int -> putInt(key, value)
            is Double -> putDouble(key, value)
            is Boolean -> putBoolean(key, value)
            is ByteArray -> putByteArray(key, value)
            is DataMap -> putDataMap(key, value)
            else -> putString(key, value.toString())
        }
    }

    companion object {
        const val PATH_TO_WEAR = "/to_wear"
    }
}
