/*
 * One point movement with its amount, time, description, optional launch URL and a nullable
 * counterpart user.
 */
package jp.co.cymefen.domain.entity

data class PointTransaction(
        val amount: Int = 0,
        val appLaunchUrl: String? = null,
        val createdAt: Long = 0,
        val description: String = "",
        val user: User,
        val otherUser: User?
)
