package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ReferralIncentive

/**
 * 招待リワードの概要を返すAPI用レスポンス
 */
data class IncentivesResponse(
    val referrerIncentives: List<ReferralIncentive>,
    val refereeIncentives: List<ReferralIncentive>,
)
