/*
 * Holds one landmark type category and converts itself into its database form.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

import jp.co.cymefen.database.DbLandmarkTypeCategory

class LandmarkTypeCategory(val id: Long, val name: String, val createdAt: Long, val updatedAt: Long) :
    Serializable {
    /**
     * Copies id, name and both timestamps, and passes a fixed 0 as the third argument.
     */
    fun toDbLandmarkTypeCategory(): DbLandmarkTypeCategory {
        return DbLandmarkTypeCategory(id, name, 0, createdAt, updatedAt)
    }
}
