/*
 * Describes an activity type with a mets value and two thresholds, converts to and from the
 * DbActivityType database row, and is Serializable.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbActivityType
import java.io.Serializable

data class ActivityType(
    val id: Long = 0,
    val name: String? = null,
    val mets: Float = 0f,
    val minThreshold: Float = 0f,
    val maxThreshold: Float = 0f
) : Serializable {

    /**
     * Null columns in the row become 0 or 0f, so a row with a missing id yields an ActivityType
     * whose id is 0.
     */
    constructor(dbData: DbActivityType) : this(
        id = dbData.activityTypeId ?: 0,
        name = dbData.name,
        mets = dbData.mets ?: 0f,
        minThreshold = dbData.minThreshold ?: 0f,
        maxThreshold = dbData.maxThreshold ?: 0f
    )

    fun toDbActivityType(): DbActivityType {
        return DbActivityType(
            null,
            id,
            0,
            "",
            name,
            mets,
            minThreshold,
            maxThreshold,
            false
        )
    }

    /**
     * Returns the name, or an empty string when the name is null, so the type can be shown
     * directly wherever toString is used.
     */
    override fun toString(): String {
        return name ?: ""
    }

    companion object {
        const val WALKING = 23L
        const val RUNNING = 22L
        const val TREKKING = 20L
    }
}
