/*
 * Holds which of the three map tooltips are shown; all start hidden, and equality and hashing use
 * all three flags.
 */
package jp.co.cymefen.view.model

data class MapToolTipsVisibility(
    val top: Boolean = false,
    val bottom: Boolean = false,
    val memoPost: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapToolTipsVisibility) return false
        if (top != other.top) return false
        if (bottom != other.bottom) return false
        if (memoPost != other.memoPost) return false
        return true
    }

    /**
     * Uses the same 31-multiplier combination as LoginFlowState.
     */
    override fun hashCode(): Int {
        var result = top.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + memoPost.hashCode()
        return result
    }
}
