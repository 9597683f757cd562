/*
 * Keeps a master enabled switch plus caution and discovery toggles, turning them into a list of
 * visible category strings or a yes/no check for a single category.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

// 注意マークと口コミ發見マークの表示を切り替えるクラス
data class MemoVisibility (
    var enabled : Boolean = true,
    var caution : Boolean = true,
    var discovery : Boolean = true
) : Serializable {

    /**
     * Sets the master switch and both toggles together, so everything is either shown or hidden.
     */
    fun checkOrUnCheckAll(check : Boolean) {
        enabled = check
        caution = check
        discovery = check
    }

    /**
     * A category is listed only when both enabled and its own flag are true; enabled=false always
     * gives an empty array.
     */
    fun getVisibleCategoriesArray() : Array<String> {
        val categories = mutableListOf<String>()
        if (enabled && caution) categories.add("caution")
        if (enabled && discovery) categories.add("review_and_tweet")
        return categories.toTypedArray()
    }

    /**
     * A null or unrecognized category returns false.
     */
    fun isCategoryVisibility(category: String?): Boolean {
        if (category=="caution") {
            return enabled && caution
        } else if (category== "review_and_tweet") {
            return enabled && discovery
        }
        return false
    }
}
