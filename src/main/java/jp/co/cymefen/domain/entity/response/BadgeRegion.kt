/*
 * Badge region id and name, which can become a database row with an achieved flag.
 */
package jp.co.cymefen.domain.entity.response

import app.db2.DbBadgeRegion

data class BadgeRegion(val id: Long, val name: String) {

    fun toDbBadgeRegion(achieved: Boolean): DbBadgeRegion {
        return DbBadgeRegion(id, name, achieved)
    }
}
