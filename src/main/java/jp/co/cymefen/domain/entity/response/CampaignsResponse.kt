/*
 * Campaign list response that inherits the shared paging fields and hasMore.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Campaign

class CampaignsResponse(val campaigns: List<Campaign>): BaseObjectListResponse()
