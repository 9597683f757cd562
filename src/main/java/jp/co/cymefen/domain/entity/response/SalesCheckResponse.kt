/*
 * Exposes a private status through exact-match checks for "forbidden", "warn" and "ok"; any other
 * value fails all three.
 */
package jp.co.cymefen.domain.entity.response

class SalesCheckResponse(
    private val status: String,

    val message: String,
    val isSupportable: Boolean,
) {
    fun isStatusForbidden(): Boolean {
        return status == "forbidden"
    }

    fun isStatusWarning(): Boolean {
        return status == "warn"
    }

    fun isStatusOk(): Boolean {
        return status == "ok"
    }
}
