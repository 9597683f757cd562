/*
 * Holds a paging cursor and whether more pages remain.
 */
package jp.co.cymefen.view.model

data class PagingInfo(
    val next: String? = null,
    val hasMore: Boolean = true
) {
    /**
     * True only before the first load: no cursor yet and more expected.
     */
    val isInitPageIndex: Boolean
        get() = next == null && hasMore

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PagingInfo) return false
        if (next != other.next) return false
        if (hasMore != other.hasMore) return false
        return true
    }

    override fun hashCode(): Int {
        // A null cursor hashes to 0 through Kotlin's nullable hashCode extension.
        var result = next.hashCode()
        result = 31 * result + hasMore.hashCode()
        return result
    }
}
