package app.ui.listitem

import jp.co.cymefen.domain.entity.Journal

/**
 * A row of journals shown as one horizontal carousel (`JournalCarouselViewHolder`), with or without
 * each journal's header (its user) and date.
 */
interface JournalCarouselEntry {
    val id: String
    val journals: List<Journal>
    val isHeaderVisible: Boolean
    val isBottomDateVisible: Boolean
    val itemContentDescriptionForUiTesting: String
    val onClick: (Journal) -> Unit
}
