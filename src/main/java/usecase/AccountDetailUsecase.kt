package usecase

import android.content.Context
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Account

/**
 * Texts of the account settings screen.
 */
object AccountDetailUsecase {
    /** The account's membership: premium while its expiry (epoch seconds) lies ahead, else regular. */
    fun getUserRankName(account: Account, context: Context): String =
        context.getString(
            if (account.expireAt > System.currentTimeMillis() / 1000) ResourceIds.premium_member else ResourceIds.regular_member
        )
}
