package checkpoint

import app.format.toCheckpointNode
import jp.co.cymefen.domain.entity.Checkpoint

/**
 * Checks on a plan's checkpoints as route nodes.
 */
object CheckpointNodes {

    /**
     * True when one route node is passed more than once, so the route cannot simply be walked
     * backwards.
     */
    fun hasDuplicates(checkpoints: List<Checkpoint>): Boolean {
        val ids = checkpoints.mapNotNull { it.toCheckpointNode()?.routeNodeId }
        return ids.size != ids.toSet().size
    }
}
