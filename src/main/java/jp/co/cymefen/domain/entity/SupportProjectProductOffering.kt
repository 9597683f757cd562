package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * One support the user gave: which product of which project, and when (epoch seconds).
 */
data class SupportProjectProductOffering(
    val id: Long = 0L,
    val supportProject: SupportProject,
    val supportProjectProduct: SupportProjectProduct,
    val createdAt: Long = 0L,
) : Serializable
