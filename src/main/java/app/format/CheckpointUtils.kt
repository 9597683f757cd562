/*
 * Queries lists of checkpoints and adds up their travel times. The three total-time functions
 * share one step: for each consecutive pair within a day, the difference in arrival seconds is
 * scaled by speed through Plan.applyTimeMultiplier, and the earlier checkpoint's stay time is
 * subtracted. They differ in whether only the last day or every day counts, and in whether stay
 * times are added back. Pairs are taken by list position, so the list order decides what counts as
 * consecutive.
 */
package app.format

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Plan

/**
 * ルートノードIDを持つCheckpointが含まれるかの確認処理
 */
fun List<Checkpoint>.containsRouteNodeId(routeNodeId: Long?): Boolean {
    // A null id never matches, even checkpoints whose landmark or routeNodeId is null.
    if (routeNodeId == null) return false
    return any { it.landmark?.routeNodeId == routeNodeId }
}

/**
 * 緯度経度が一致するCheckpointが含まれるかの確認処理
 */
fun List<Checkpoint>.containsLatLng(latitude: Double, longitude: Double): Boolean {
    // Uses exact Double equality, so coordinates that differ only by rounding do not match.
    return any { it.latitude == latitude && it.longitude == longitude }
}

/**
 * 最終日のCheckpointからTotalTimeを算出する処理
 */
fun List<Checkpoint>.calculateTotalTime(speed: Double): Int {
    // The day of the final element, not the largest day value, selects the checkpoints that count;
    // an empty list gives 0.
    val lastDay = lastOrNull()?.day ?: return 0

    var spentTime = 0
    var stayTime = 0
    val checkpoints = filter { it.day == lastDay }
    checkpoints.forEachIndexed { index, checkpoint ->
        val previousCheckpoint = checkpoints.getOrNull(index - 1) ?: return@forEachIndexed
        // The first checkpoint of the day has no predecessor and is skipped, so its stay time is
        // never added. For example, arrivals at 0 s and 3600 s with a first stay of 600 s add
        // applyTimeMultiplier(3600, speed) minus 600, plus the second checkpoint's stay.
        spentTime += Plan.applyTimeMultiplier(checkpoint.arrivalTimeSeconds - previousCheckpoint.arrivalTimeSeconds, speed) - previousCheckpoint.stayTime
        stayTime += checkpoint.stayTime
    }
    return spentTime + stayTime
}

/**
 * CheckpointからCheckpointNodeを取得する処理
 */
fun Checkpoint.toCheckpointNode(): CheckpointNode? = when {
    // When both are set, the landmark takes precedence over the route node.
    landmark != null -> CheckpointNode.LandmarkNode(landmark!!)
    routeNode != null -> CheckpointNode.PointNode(routeNode)
    else -> null
}

/**
 * 日ごとにTotalTimeを算出して合計する処理
 */
fun List<Checkpoint>.calculateTotalTimeByDay(speed: Double): Int {
    var spentTime = 0
    // Groups keep the order in which each day first appears, and pairs never cross a day boundary,
    // so travel from one day's last checkpoint to the next day's first is never counted.
    groupBy(Checkpoint::day).values.forEach { checkpoints ->
        checkpoints.forEachIndexed { index, checkpoint ->
            val previousCheckpoint = checkpoints.getOrNull(index - 1) ?: return@forEachIndexed
            spentTime += Plan.applyTimeMultiplier(checkpoint.arrivalTimeSeconds - previousCheckpoint.arrivalTimeSeconds, speed) - previousCheckpoint.stayTime
        }
    }
    return spentTime
}


/**
 * 日ごとにTotalTimeを算出し、滞在時間も含めて合計する処理
 */
fun List<Checkpoint>.calculateTotalTimeWithStay(speed: Double): Int {
    var spentTime = 0
    var stayTime = 0
    groupBy(Checkpoint::day).values.forEach { checkpoints ->
        checkpoints.forEachIndexed { index, checkpoint ->
            val previousCheckpoint = checkpoints.getOrNull(index - 1) ?: return@forEachIndexed
            spentTime += Plan.applyTimeMultiplier(checkpoint.arrivalTimeSeconds - previousCheckpoint.arrivalTimeSeconds, speed) - previousCheckpoint.stayTime
            stayTime += checkpoint.stayTime
        }
    }
    return spentTime + stayTime
}

fun List<Checkpoint>.hasDayChange(): Boolean {
    val lastCheckpoint = lastOrNull() ?: return false
    val previousCheckpoint = getOrNull(indexOf(lastCheckpoint) - 1)
    // Returns true for a single-element list or when the last two elements differ in day, and
    // false for an empty list. indexOf finds the first equal element, so an earlier duplicate of
    // the last checkpoint moves the comparison to that position.
    return !(previousCheckpoint != null && lastCheckpoint.day == previousCheckpoint.day)
}
