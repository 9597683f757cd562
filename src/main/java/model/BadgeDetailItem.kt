package model

import app.ui.listitem.BadgeListItem2
import jp.co.cymefen.domain.entity.Badge

/**
 * The badge detail screen's rows: the badge list's rows as BadgeItemBuilder builds them, and the
 * section of the badge's challengers, which opens on a tap.
 */
sealed class BadgeDetailItem {
    data class Row(val item: BadgeListItem2) : BadgeDetailItem()

    data class ChallengeParticipants(val badge: Badge, val isExpanded: Boolean) : BadgeDetailItem()
}
