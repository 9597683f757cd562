package jp.co.cymefen.presentation.model

/**
 * ページングの情報を持つクラス
 * @property next String? 次のページ
 * @property hasMore Boolean 次のページがあるかどうか
 * @property isInitPageIndex Boolean nextがnullかつhasMoreがtrue、つまりまだ初回ロード前の状態かどうか
 */
data class PagingInfo(val next: String? = null, val hasMore: Boolean = true) {
    /**
     * True only for the default state; once next is set or hasMore is false it is no longer the
     * first page.
     */
    val isInitPageIndex: Boolean
        get() = this.next == null && this.hasMore
}
