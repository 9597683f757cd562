/*
 * Holds three independent tooltip flags, each false unless set.
 */
package jp.co.cymefen.presentation.model

data class MapToolTipsVisibility(
    val top: Boolean = false,
    val bottom: Boolean = false,
    val memoPost: Boolean = false,
)
