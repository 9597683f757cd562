/*
 * Connects the phone app to a paired wearable over the Wearable Data Layer and answers its
 * requests. Messages on "/to_mobile" are decoded into a DataMap and routed by request key to a
 * sender, which reads preferences, the local database or the map tile cache and replies to the
 * node that asked. All senders except the version reply check the shared wearConnected flag.
 * Connect, an incoming message and capability changes set that flag, and stopSync clears it.
 * Landmarks, the regular route, the own track and the plan are serialized, compressed and sent
 * with their uncompressed size, while map tiles go as data-item assets.
 */
package jp.co.cymefen.domain.usecase

import compression.compress
import datalayer.WearableDataLayerRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.MapTileCache
import jp.co.cymefen.weardatalayer.data.Landmark
import jp.co.cymefen.weardatalayer.data.LandmarkInfo
import jp.co.cymefen.weardatalayer.data.MapLine
import jp.co.cymefen.weardatalayer.data.MyRoutePoint
import jp.co.cymefen.weardatalayer.data.RegularRoute
import app.imagecache.parseDoubleMatrix
import logging.AppLogger
import serialization.toByteArray
import android.content.Context
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WearableDataLayerUseCase(
    private val logUseCase: ActivityRecordingUseCase,
    private val localDbRepo: LocalDbRepository,
    private val preferenceRepo: PreferenceRepository,
    private val wearableDataLayerRepository: WearableDataLayerRepository,
) {
    /**
     * Used only to parse the JSON list of tile names in sendMapTiles.
     */
    private val gson = Gson()
    /**
     * Gate for the outgoing sends. Set true by the connect callback, by any "/to_mobile" message
     * handled while saving, or by a capability change that has nodes. Set false by a capability
     * change with no nodes or by stopSync.
     */
    private var wearConnected = false

    /**
     * The node id given to the connect callback becomes the target of the activity info.
     */
    fun connectAndSendLastActivityInfo() {
        connect {
            sendLastActivityInfo(it)
        }
    }

    /**
     * The flag is set before onConnected runs, so a callback such as sendLastActivityInfo already
     * sees wearConnected as true.
     */
    fun connect(onConnected: ((nodeId: String) -> Unit)? = null) {
        wearableDataLayerRepository.connect(TAG_WEAR) {
            wearConnected = true
            onConnected?.invoke(it)
        }
    }

    fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        // An empty node set means no reachable wearable, so sends stop until the link is restored.
        // The flag is updated before the event is forwarded to the repository.
        wearConnected = capabilityInfo.nodes.isNotEmpty()
        wearableDataLayerRepository.onCapabilityChanged(capabilityInfo)
    }

    fun onMessageReceived(context: Context, messageEvent: MessageEvent) {
        // While isSaving is false every message is ignored, and wearConnected is left unchanged as
        // well.
        if (preferenceRepo.isSaving) {
            if (messageEvent.path == "/to_mobile") {
                // A message from the watch counts as proof of a link, so the flag is raised before
                // dispatch and the senders' checks pass.
                wearConnected = true
                val dataMap = DataMap.fromByteArray(messageEvent.data)
                AppLogger.d("messageEvent: $messageEvent, key: ${dataMap.keySet()}, sourceNodeId: ${messageEvent.sourceNodeId}")
                // Only the first matching key, in this order, is answered. A map holding several
                // request keys gets a single reply, and unknown keys get none.
                when {
                    dataMap.containsKey("req_min_wear_support_version") -> sendMinSupportVersion(messageEvent.sourceNodeId)
                    dataMap.containsKey("req_activity_info") -> sendLastActivityInfo(messageEvent.sourceNodeId)
                    dataMap.containsKey("req_map_tile") -> sendMapTiles(context, dataMap, messageEvent.sourceNodeId)
                    dataMap.containsKey("req_landmark_info") -> sendLandmarkInfo(messageEvent.sourceNodeId)
                    dataMap.containsKey("req_regular_route") -> sendRegularRoute(messageEvent.sourceNodeId)
                    dataMap.containsKey("req_my_route") -> sendMyRoute(dataMap, messageEvent.sourceNodeId)
                    dataMap.containsKey("req_plan") -> sendPlan(dataMap, messageEvent.sourceNodeId)
                    dataMap.containsKey("req_ping") -> sendPing(messageEvent.sourceNodeId)
                }
            }
        }
    }

    /**
     * The two version codes are fixed values and are sent even when wearConnected is false.
     */
    private fun sendMinSupportVersion(nodeId: String) {
        val dataMap = hashMapOf(
            "res_min_wear_app_support_version_code" to 1315L,
            "res_mobile_app_version_code" to 1646L,
        )
        wearableDataLayerRepository.sendDataMap("res_wear_min_support_version", dataMap, nodeId)
    }

    /**
     * No node id is passed here, unlike the replies, which name the requesting node.
     */
    fun sendActivityFinish() {
        if (wearConnected) {
            wearableDataLayerRepository.sendMessage("req_activity_finish")
        }
    }

    fun sendActivityInfo(
        nodeId: String?,
        latitude: Double,
        longitude: Double,
        altitude: Double,
    ) {
        // Nothing is sent unless both the link and saving are active. A missing map yields 0.0
        // bounds and centre, a missing first track yields time 0, and a missing active plan yields
        // plan id 0. Altitude is truncated by toLong, so 123.9 m is sent as 123.
        if (wearConnected && preferenceRepo.isSaving) {
            val activityId = preferenceRepo.lastSaveActivity
            val mapId = preferenceRepo.shownMapId
            val map = localDbRepo.getDbMap(mapId)
            val firstTrack = localDbRepo.getFirstDbTrack(activityId)
            val dataMap = hashMapOf(
                "res_activity_info_activity_id" to activityId,
                "res_activity_info_map_id" to mapId,
                "res_activity_info_map_north" to (map?.north ?: 0.0),
                "res_activity_info_map_south" to (map?.south ?: 0.0),
                "res_activity_info_map_west" to (map?.west ?: 0.0),
                "res_activity_info_map_east" to (map?.east ?: 0.0),
                "res_activity_info_map_lat" to (map?.latitude ?: 0.0),
                "res_activity_info_map_lng" to (map?.longitude ?: 0.0),
                "res_activity_info_time_in_seconds" to logUseCase.recordingElapsedMillis / 1000,
                "res_activity_info_altitude" to altitude.toLong(),
                "res_activity_info_distance" to (preferenceRepo.lastMeters.toLong()),
                "res_activity_info_cumulative_up" to (preferenceRepo.lastCumulativeUp.toLong()),
                "res_activity_info_cumulative_down" to (preferenceRepo.lastCumulativeDown.toLong()),
                "res_activity_info_latitude" to latitude,
                "res_activity_info_longitude" to longitude,
                "res_activity_info_is_pause" to preferenceRepo.isPause,
                "res_activity_info_plan_id" to (logUseCase.activePlan?.id ?: 0L),
                "res_activity_info_first_track_time_ms" to (firstTrack?.time?.time ?: 0L),
            )
            // nodeId may be null when called from sendLastActivityInfo with its default.
            wearableDataLayerRepository.sendDataMap("res_activity_info", dataMap, nodeId)
        }
    }

    /**
     * Uses the newest track of the last saved activity as the position. With no track, latitude,
     * longitude and altitude all default to 0.0.
     */
    fun sendLastActivityInfo(nodeId: String? = null) {
        val track = localDbRepo.getLastDbTrack(preferenceRepo.lastSaveActivity)
        sendActivityInfo(nodeId, track?.latitude ?: 0.0, track?.longitude ?: 0.0, track?.altitude ?: 0.0)
    }

    /**
     * Answers the watch's ping, or, without a node, tells every connected watch that the recording
     * paused or resumed.
     */
    fun sendPing(nodeId: String? = null) {
        if (!wearConnected) return
        wearableDataLayerRepository.sendMessage("res_ping", null, nodeId)
    }

    /**
     * Sends each requested tile of the requested map to the wearable as an asset.
     */
    private fun sendMapTiles(context: Context, dataMap: DataMap, nodeId: String) {
        // Flow: check that the map is cached, parse the requested tile names, load the files that
        // exist, then put each one as an urgent data item.
        if (wearConnected) {
            dataMap.getDataMap("req_map_tile")?.let { bundle ->
                val mapId = bundle.getLong("req_map_tile_map_id")
                // 地図が保存されていない場合はスキップ
                if (!MapTileCache.hasMapTile(context, mapId)) {
                    // Tells the watch which map id has no saved tiles. The return exits
                    // sendMapTiles entirely, so no tiles are sent.
                    wearableDataLayerRepository.sendMessage("res_not_saved_tiles_map_id", mapId, nodeId)
                    return
                }
                val json = bundle.getString("req_map_tile_ids")
                // On malformed JSON the raw string and the exception are logged and the request is
                // dropped.
                val tileNames: List<String> = try {
                    gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
                } catch (e: Exception) {
                    AppLogger.log("json: $json")
                    AppLogger.error(e)
                    return
                }
                AppLogger.d("downloadTileName: $tileNames")
                // mapNotNull drops names that have no cached file, so only existing tiles are
                // sent. Each pair keeps the tile name for building the item path.
                val tiles = tileNames!!.mapNotNull {
                    // Tiles are looked up under the requested mapId.
                    val tile = MapTileCache.getTileFile(context, "map_tiles", mapId, it)
                    AppLogger.d("tile: $tile, name: $it")
                    tile?.let { file -> file to it }
                }.map {
                    // Reads each whole tile file into memory to build the asset.
                    Asset.createFromBytes(it.first.readBytes()) to it.second
                }
                val client = Wearable.getDataClient(context)
                tiles.forEach { tile ->
                    val putRequest = PutDataMapRequest.create("/$mapId/${tile.second}").run {
                        this.dataMap.putAsset("res_tile", tile.first)
                        asPutDataRequest().setUrgent()
                    }
                    // Replace any earlier copy of the tile before putting it again
                    client.deleteDataItems(putRequest.uri).addOnCompleteListener {
                        client.putDataItem(putRequest)
                            .addOnSuccessListener {
                                AppLogger.d("success: $it")
                                // After a successful put, the requesting node receives the stored
                                // item's URI as a message.
                                wearableDataLayerRepository.sendMessage("res_uploaded_map_tile", it.uri.toString(), nodeId)
                            }
                            .addOnFailureListener { AppLogger.d("failure: $it") }
                    }
                }
            }
        }
    }

    private fun sendLandmarkInfo(nodeId: String) {
        if (wearConnected) {
            val mapId = preferenceRepo.shownMapId
            // Only when layer 35 of the shown map is displayed
            localDbRepo.getDbLayersByMapId(mapId)
                .find {
                    // The layer must have id 35 and display exactly true; a null display does not
                    // match. If no such layer exists, nothing is sent.
                    it.id == 35L && it.display == true
                } ?: return
            val landmarks = localDbRepo.getDbLandmarksByIds(mapId, null).filter {
                // Only landmarks with type id 18 or 19 are kept. Missing id, name or coordinates
                // fall back to 0 or empty values.
                it.landmarkTypeId == 18L || it.landmarkTypeId == 19L
            }.map {
                Landmark(
                    id = it.id ?: 0L,
                    name = it.name ?: "",
                    latitude = it.latitude ?: 0.0,
                    longitude = it.longitude ?: 0.0,
                    type = it.landmarkTypeId ?: 18L
                )
            }
            // The uncompressed byte count travels alongside the compressed bytes under
            // "res_byte_size_uncompressed".
            val data = LandmarkInfo(mapId, landmarks.toTypedArray()).toByteArray()
            val compressedData = data.compress()
            AppLogger.d("sendLandmarkInfo compressedDataLength: ${compressedData.size} Bytes")
            val dataMap = hashMapOf(
                "res_landmark_info_compressed" to compressedData,
                "res_byte_size_uncompressed" to data.size,
            )
            wearableDataLayerRepository.sendDataMap("res_landmark_info", dataMap, nodeId)
        }
    }

    /**
     * Uses the same layer-35 display check as sendLandmarkInfo.
     */
    private fun sendRegularRoute(nodeId: String) {
        if (wearConnected) {
            val mapId = preferenceRepo.shownMapId
            // Only when layer 35 of the shown map is displayed
            localDbRepo.getDbLayersByMapId(mapId)
                .find { it.id == 35L && it.display == true }
                ?: return
            // Lines whose coordinates parseDoubleMatrix cannot produce are dropped. The dashed
            // flag needs an exact, case-sensitive "Dashed" match.
            val mapLines: List<MapLine> = localDbRepo.getMapLinesByIds(mapId, 35L).mapNotNull { line ->
                line.parseDoubleMatrix()?.let {
                    MapLine(it, line.lineType == "Dashed")
                }
            }
            val data = RegularRoute(mapId, mapLines.toTypedArray()).toByteArray()
            val compressedData = data.compress()
            // Integer division, so a 1500-byte payload is logged as 1 KB.
            AppLogger.d("sendRegularRoute compressedDataLength: ${compressedData.size / 1024} KB")
            val dataMap = hashMapOf(
                "res_wear_regular_route_compressed" to compressedData,
                "res_byte_size_uncompressed" to data.size,
            )
            wearableDataLayerRepository.sendDataMap("res_wear_regular_route", dataMap, nodeId)
        }
    }

    private fun sendMyRoute(dataMap: DataMap, nodeId: String) {
        if (wearConnected) {
            dataMap.getDataMap("req_my_route")?.let { bundle ->
                // Only tracks newer than the latest one the wearable already has
                val latestId = bundle.getLong("req_latest_my_route_id")
                AppLogger.d("latestId: $latestId")
                val tracks = localDbRepo.getDbTracksByDbActivityBiggerThanId(preferenceRepo.lastSaveActivity, latestId)
                // With no newer tracks nothing is sent. If every track lacks coordinates, an empty
                // array is still sent.
                if (tracks.isNotEmpty()) {
                    val data = tracks.mapNotNull {
                        MyRoutePoint(
                            id = it.id ?: 0L,
                            latLng = doubleArrayOf(it.latitude ?: return@mapNotNull null, it.longitude ?: return@mapNotNull null),
                            time = it.time?.time ?: 0L,
                        )
                    }.toTypedArray().toByteArray()
                    val compressedData = data.compress()
                    AppLogger.d("sendMyRoute compressedDataLength: ${compressedData.size} Bytes")
                    val dataMap2 = hashMapOf(
                        "res_my_route_points_compressed" to compressedData,
                        "res_byte_size_uncompressed" to data.size,
                    )
                    wearableDataLayerRepository.sendDataMap("res_my_route", dataMap2, nodeId)
                }
            }
        }
    }

    private fun sendPlan(dataMap: DataMap, nodeId: String) {
        if (wearConnected) {
            dataMap.getDataMap("req_plan")?.let { bundle ->
                val hashCode = bundle.getInt("req_plan_hash_code")
                // Without an active plan nothing is sent.
                val plan = logUseCase.activePlan ?: return
                AppLogger.d("plan.hashCode: ${plan.hashCode()}, hashCode: $hashCode")
                // The wearable already has this plan
                if (hashCode == plan.hashCode()) return@let
                // When the plan has no stored coordinates, nothing is sent.
                localDbRepo.getDbPlanTrackCoords(plan.id)?.let {
                    val data = it.map {
                        // Each coordinate becomes a [latitude, longitude] pair before the array is
                        // serialized and compressed.
                        val p: DoubleArray = doubleArrayOf(it.latitude, it.longitude)
                        p
                    }.toTypedArray().toByteArray()
                    data.compress().let {
                        AppLogger.d("sendPlan compressedDataLength: ${it.size / 1024} KB")
                        val dataMap = hashMapOf(
                            "res_plan_id" to plan.id,
                            "res_plan_hash_code" to plan.hashCode(),
                            "res_plan_points_compressed" to it,
                            "res_byte_size_uncompressed" to data.size,
                        )
                        wearableDataLayerRepository.sendDataMap("res_plan", dataMap, nodeId)
                    }
                }
            }
        }
    }

    /** Stops the sends to the watch until a connect, a message or a capability change restores the link. */
    fun stopSync() {
        wearConnected = false
    }

    companion object {
        /**
         * Passed as the tag to the repository's connect call.
         */
        private const val TAG_WEAR = "wear"
    }
}
