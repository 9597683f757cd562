package util

import jp.co.cymefen.domain.entity.Badge

/** The badge lists' paging: a fetched page joins the badges already shown. */
object BadgeUtil {
    /** The shown badges followed by the page's; a badge already shown keeps its place. */
    fun mergeBadges(current: List<Badge>, page: List<Badge>): List<Badge> = (current + page).distinctBy { it.id }
}
