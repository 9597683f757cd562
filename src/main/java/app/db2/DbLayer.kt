package app.db2

/**
 * A map layer of DB_LAYER.
 */
data class DbLayer(
    val id: Long?,
    val name: String?,
    val level: Int?,
    var display: Boolean?
)
