package formatter

import android.content.Context
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.SupportProjectProduct

/**
 * The days left before a support project's product closes, as the support rows show it; once it
 * has closed, the closed text when [showClosed] is set, else nothing.
 */
fun SupportProjectProduct.formatCount(context: Context, showClosed: Boolean): String = when {
    daysLeft >= 0 -> context.getString(R.string.remaining_days_xxx, daysLeft)
    showClosed -> context.getString(R.string.campaignClosed)
    else -> ""
}
