/*
 * Maps meister rank strings to their badge drawable and their display name string resource. Both
 * lookups follow the same table, so a rank added to one should be added to the other.
 */
package jp.co.cymefen.domain.entity

import android.text.TextUtils

import java.io.Serializable

import jp.co.cymefen.R

class Meister : Serializable {
    var id = 0
        private set
    var requiredLikeCount = 0
        private set
    val key = ""
    val name = ""

    companion object {
        @JvmStatic
        fun getRankImageResourceId(rank: String): Int {
            // An empty rank gets the beginner image before any matching is tried.
            if (TextUtils.isEmpty(rank)) return R.drawable.ic_vc_meister_beginner

            // "master" and "red" share the red image, and any string not listed falls back to
            // beginner; for example, "gold" gives the gold drawable, while "purple" gives the
            // beginner one.
            return when (rank) {
                "master", "red" -> R.drawable.ic_vc_meister_red
                "gold" -> R.drawable.ic_vc_meister_gold
                "silver" -> R.drawable.ic_vc_meister_silver
                "bronze" -> R.drawable.ic_vc_meister_bronze
                "black" -> R.drawable.ic_vc_meister_black
                else -> R.drawable.ic_vc_meister_beginner
            }
        }

        @JvmStatic
        fun getRankNameResourceId(rank: String?): Int {
            // Unlike the image lookup, this one takes a nullable rank, and TextUtils.isEmpty sends
            // both null and "" to beginner.
            if (TextUtils.isEmpty(rank)) return R.string.meister_beginner

            return when (rank) {
                "master", "red" -> R.string.meister_red
                "gold" -> R.string.meister_gold
                "silver" -> R.string.meister_silver
                "bronze" -> R.string.meister_bronze
                "black" -> R.string.meister_black
                else -> R.string.meister_beginner
            }
        }
    }
}
