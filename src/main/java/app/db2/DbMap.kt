/*
 * Holds one map record; every property is nullable, so readers must null-check each value.
 */
package app.db2

import java.util.Date

/**
 * Only isDownloaded and downloadedStyleUrl are var; reassigning them changes equals and hashCode,
 * which breaks lookups if the instance sits in a hash-based collection.
 */
data class DbMap(
    val id: Long?,
    val isBought: Boolean?,
    var isDownloaded: Boolean?,
    val isNotRegisteredToGoogle: Boolean?,
    val price: Int?,
    val region: Int?,
    val east: Double?,
    val latitude: Double?,
    val longitude: Double?,
    val north: Double?,
    val south: Double?,
    val updatedAt: Date?,
    val version: String?,
    val west: Double?,
    val appleProductId: String?,
    val belowInfo: String?,
    val detail: String?,
    val leftInfo: String?,
    val mapImageUrl: String?,
    val name: String?,
    val wikiUrl: String?,
    val isDownloadedPremium: Boolean?,
    val metaVersion: String?,
    var downloadedStyleUrl: String?,
    val metaUpdatedAt: Long?,
    val isStructured: Boolean?,
    val isPlanAvailable: Boolean?
)
