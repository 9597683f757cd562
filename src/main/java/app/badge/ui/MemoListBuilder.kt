package app.badge.ui

import app.ui.listitem.ContentItem
import jp.co.cymefen.domain.entity.Memo

/**
 * メモ一覧の表示アイテムを構築するビルダー
 *
 * 責務:
 * - メモを表示リストアイテムに変換
 * - UI テスト用コンテンツ説明の設定
 */
object MemoListBuilder {

    /**
     * メモ一覧を構築
     *
     * @param memos メモのリスト
     * @param itemContentDescriptionForUiTesting UI テスト用のコンテンツ説明プレフィックス
     * @return ContentItem のリスト
     */
    fun buildMemoItems(
        memos: List<Memo>,
        itemContentDescriptionForUiTesting: String,
    ): List<Any> {
        // With n memos the list holds 2n + 1 items: a space before each memo and a footer space.
        // An empty list still returns one space.
        val items = mutableListOf<Any>()
        // 各メモの前にスペースを挿入して追加
        memos.forEachIndexed { index, memo ->
            items.add(ContentItem.SpaceItem())
            items.add(ContentItem.MemoItem(
                index = index,
                memo = memo,
                contentDescription = itemContentDescriptionForUiTesting + index
            ))
        }
        // フッター用のスペース
        items.add(ContentItem.SpaceItem())
        return items
    }
}
