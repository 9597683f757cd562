/*
 * Holds a single Account as the only property of this response type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Account

class AccountResponse(
    val account: Account
)
