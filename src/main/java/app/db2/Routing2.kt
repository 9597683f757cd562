/*
 * Holds one routing record as a data class whose eight nullable constructor properties drive the
 * generated equals, hashCode and copy.
 */
package app.db2

data class Routing2(
    val id: Long?,
    val mapLineId: Long?,
    val estimatedTime: Int?,
    val uuid: String?,
    val direction: String?,
    val distance: Float?,
    val cumulativeUp: Float?,
    val cumulativeDown: Float?,
) {

    /**
     * Replaces the generated text, labelling it DbRouting and printing any null field as null.
     */
    override fun toString(): String {
        return "DbRouting(" +
            "id=$id, " +
            "mapLineId=$mapLineId, " +
            "estimatedTime=$estimatedTime, " +
            "uuid=$uuid, " +
            "direction=$direction, " +
            "distance=$distance, " +
            "cumulativeUp=$cumulativeUp, " +
            "cumulativeDown=$cumulativeDown)"
    }
}
