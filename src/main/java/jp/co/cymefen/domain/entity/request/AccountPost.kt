/*
 * Holds a single Account as the body of this request.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Account

class AccountPost(val account: Account)
