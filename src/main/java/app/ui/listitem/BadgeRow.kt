/*
 * Models the cells of a badge row as spacers or badge cells, each carrying a BadgeRowType that
 * matches its subclass.
 */
package app.ui.listitem

sealed class BadgeRow(val type: BadgeRowType) {
    enum class BadgeRowType { Space, Badge }
    data class SpaceCell(val widthDp: Int = 16) :
        BadgeRow(type = BadgeRowType.Space)

    // 1枚のバッジ（セル）情報
    data class BadgeCell(
        val badge: jp.co.cymefen.domain.entity.Badge,
        private val isMine: Boolean,
        val useColorImage: Boolean,
        val uiTestingDescriptionWithId: String?
    ) : BadgeRow(type = BadgeRowType.Badge)
}
