/*
 * Passes paged campaign queries, either all campaigns or only those not closed, straight through
 * to the campaign repository.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.CampaignRepository

class CampaignUseCase(
    private val campaignRepo: CampaignRepository
) {

    suspend fun getCampaignsNotClosed(page: Int) = campaignRepo.getCampaignsNotClosed(page)

    suspend fun getCampaigns(page: Int) = campaignRepo.getCampaigns(page)
}
