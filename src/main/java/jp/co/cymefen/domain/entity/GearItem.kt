/*
 * Holds one gear item's details, including brand, images, tags, want/have flags and review count,
 * as a Serializable value.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * Every property has a default, so a GearItem can be built with no arguments.
 */
data class GearItem(
	val id: Long = 0,
	val type: String? = null,
	val name: String? = null,
	val description: String? = null,
	val rating: Float = 0.0f,
	val brand: Brand? = null,
	val images: List<Image>? = null,
	val tags: List<GearTag>? = null,
	val isWant: Boolean = false,
	val isHave: Boolean = false,
	val reviewCount: Int = 0,
	val createdAt: Long = 0,
	val amazonUrl: String? = null
): Serializable
