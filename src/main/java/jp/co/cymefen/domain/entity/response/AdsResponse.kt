package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Ad

/**
 * Carries a list of Ad values and extends no base class.
 */
class AdsResponse(
    val ads: List<Ad>
)
