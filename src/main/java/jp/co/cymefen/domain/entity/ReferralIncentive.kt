/*
 * Serializable referral incentive with text, image and an optional closing time.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class ReferralIncentive(
    val title: String = "",
    val description: String = "",
    val detail: String? = null,
    val imageUrl: String? = null,
    val closeAt: Long? = null,
    val shareText: String? = null
) : Serializable {
    /**
     * A null closeAt means always open; otherwise closeAt in seconds times 1000 must exceed the
     * current milliseconds.
     */
    val isOpened: Boolean get() = closeAt == null || closeAt * 1000 > System.currentTimeMillis()
}
