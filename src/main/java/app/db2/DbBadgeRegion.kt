package app.db2

/**
 *
 * バッジ地域のON/OFF
 *
 */

data class DbBadgeRegion(val id: Long, val name: String, val isChecked: Boolean)
