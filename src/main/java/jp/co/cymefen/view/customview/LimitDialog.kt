/*
 * Sends a usage-limit notice for a LimitType either to the premium landing screen or to a
 * LimitPopupDialog. show first asks getPremiumFeatureTextPair for a title and description pair. A
 * non-null pair opens PremiumShortLpActivity with both strings resolved and type.from as the
 * source. Otherwise it builds the popup.
 */
package jp.co.cymefen.view.customview

import res.Strings

import android.content.Context

import jp.co.cymefen.view.activity.PremiumShortLpActivity

object LimitDialog {

    /**
     * Returns title then description resource ids; SAFE_WATCH_LIMIT and SAFE_WATCH_ADD_LIMIT share
     * one pair, and every other type gets null.
     */
    private fun getPremiumFeatureTextPair(limitType: LimitType): Pair<Int, Int>? {
        return when (limitType) {
            LimitType.COURSE_DEPARTURE_LIMIT -> {
                Pair(Strings.X2, Strings.W2)
            }

            LimitType.ROUTE_LIMIT -> {
                Pair(Strings.zh, Strings.yh)
            }

            LimitType.WEATHER_LIMIT -> {
                Pair(Strings.v3, Strings.u3)
            }

            LimitType.SAFE_WATCH_LIMIT, LimitType.SAFE_WATCH_ADD_LIMIT -> {
                Pair(Strings.xj, Strings.wj)
            }

            else -> {
                null
            }
        }
    }

    fun show(context: Context, type: LimitType, currentCount: Int? = null) {
        // プレミアム制限の訴求を出すかどうか
        getPremiumFeatureTextPair(type)?.let { (titleRes, detailRes) ->
            context.startActivity(
                PremiumShortLpActivity.createIntent(
                    context = context,
                    from = type.from,
                    premiumFeatureTitle = context.getString(titleRes),
                    premiumFeatureDescription = context.getString(detailRes),
                )
            )
            return
        }

        // 訴求LPのない機能はポップアップで表示
        LimitPopupDialog(
            context = context,
            type = type,
            currentCount = currentCount,
        ).show()
    }
}
