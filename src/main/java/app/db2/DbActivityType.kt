/*
 * Describes one activity type; all fields are nullable, including mets, ordering and both
 * thresholds.
 */
package app.db2

data class DbActivityType(
    val id: Long?, val activityTypeId: Long?, val ordering: Int?,
    val kind: String?, val name: String?,
    val mets: Float?, val minThreshold: Float?, val maxThreshold: Float? ,
    val isDelete: Boolean?)
