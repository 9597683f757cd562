package formatter

import android.content.Context
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.User

/**
 * The membership line of the premium purchase screen.
 */
object PremiumStatusFormatter {
    /** Premium while the user's paid functions are on (a trial included), else regular. */
    @Suppress("UNUSED_PARAMETER")
    fun format(user: User, context: Context, account: Account): String =
        context.getString(if (user.isPremium()) ResourceIds.premium_member else ResourceIds.regular_member)
}
