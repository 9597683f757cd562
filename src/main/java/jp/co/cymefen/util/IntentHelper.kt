package jp.co.cymefen.util

import android.content.Context
import jp.co.cymefen.domain.entity.Have

/** The intents that the activity detail's rows open. */
object IntentHelper {

    /** Opens the shop page of the gear that the have is of, when the item has one. */
    fun openHave(context: Context, have: Have) {
        val url = have.item?.amazonUrl
        if (!url.isNullOrEmpty()) IntentUtil.openUrl(context, url)
    }
}
