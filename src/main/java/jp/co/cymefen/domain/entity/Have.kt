/*
 * Records one user's entry for a gear item, with their own rating, description, images, tags, like
 * state, and gotAt and retiredAt times.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Have(
	val id: Long = 0,
	val item: GearItem? = null,
	val user: User? = null,
	val rating: Float = 0.0f,
	val description: String? = null,
	val images: List<Image>? = null,
	val tags: List<GearTag>? = null,
	val isLike: Boolean = false,
	val likeCount: Int = 0,
	val createdAt: Long = 0,
	val gotAt: Long = 0,
	val retiredAt: Long = 0,
	val image: Image? = null
): Serializable
