/*
 * Flattens journals into alternating spacer and journal items, each journal tagged with its index
 * and the shared flags, plus a closing spacer, so an empty list yields one spacer.
 */
package app.badge.ui

import app.ui.listitem.JournalListItem
import jp.co.cymefen.domain.entity.Journal

/**
 * 日誌リストの表示項目を構築するヘルパー。
 */
object JournalListBuilder {
    /**
     * 日誌リストを「上部スペース・日誌・スペース・…・日誌・下部スペース」のフラットなリスト形式に整形する。
     */
    fun buildItems(
        journals: List<Journal>,
        showUserInfo: Boolean,
        showBottomDateText: Boolean,
    ): List<JournalListItem> = buildList {
        journals.forEachIndexed { index, journal ->
            add(JournalListItem.JournalSpaceItem())
            add(JournalListItem.JournalItem(
                index = index,
                showUserInfo = showUserInfo,
                showBottomDateText = showBottomDateText,
                journal = journal
            ))
        }
        add(JournalListItem.JournalSpaceItem())
    }
}
