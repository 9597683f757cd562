/*
 * Wraps one ready flag. The explicit equals, hashCode and toString compare, hash and print only
 * isReady.
 */
package jp.co.cymefen.domain.entity

data class PlanReady(
    val isReady: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanReady) return false

        if (isReady != other.isReady) return false

        return true
    }

    override fun hashCode(): Int {
        return isReady.hashCode()
    }

    override fun toString(): String {
        return "PlanReady(isReady=$isReady)"
    }
}
