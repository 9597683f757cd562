/*
 * Holds one activity record; as a data class, its equality and hashing use every constructor
 * field.
 */
package app.db2

import java.util.Date

/**
 * Only cumulativeUp is non-null, and remoteId, dateEnd, calorie, planId and the isPublic, isSaved
 * and isUploaded flags are var, so they change in place.
 */
data class DbActivity(
    val id: Long?, var remoteId: Long?,
    val isPostFacebook: Boolean?, val isPostTwitter: Boolean?, var isPublic: Boolean?, var isSaved: Boolean?, var isUploaded: Boolean?,
    val pictureNum: Int?, val wasPostFacebook: Boolean?, val wasPostTwitter: Boolean?,
    var activityType: Int?, val weather: Int?, val cymefen: Long?,
    var dateEnd: Date?, val dateStart: Date?, val memo: String?,
    var calorie: Int?, var realActivityTimeinterval: Long?, var activeTime: Long?,
    var cumulativeUp: Double, var planId: Long?,
    var helloCommunicationEnabled: Boolean?,
    var locationNotificationEnabled: Boolean?
)
