package app.db2

/**
 * Links a layer to a map (DB_LAYER_CYMEFEN) and says whether it is shown there.
 */
data class DbLayerMap(
    val id: Long?,
    val dbLayerId: Long,
    val dbMapId: Long,
    val display: Boolean?
)
