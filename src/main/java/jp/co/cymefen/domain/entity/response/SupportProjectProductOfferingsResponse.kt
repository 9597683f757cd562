/*
 * Wraps the support project product offerings in the shared list-response base type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SupportProjectProductOffering

class SupportProjectProductOfferingsResponse(
    val supportProjectProductOfferings: List<SupportProjectProductOffering>
) : BaseObjectListResponse()
