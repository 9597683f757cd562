/*
 * Identifies a location-sharing group by its numeric id and code.
 */
package jp.co.cymefen.domain.entity

data class LocationSharingGroup(val id: Long,
                                val code: String)
