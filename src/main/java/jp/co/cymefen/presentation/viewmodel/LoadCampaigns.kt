/*
 * Fetches campaigns with argument 0 and returns at most the first eight.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.Campaign

private suspend fun HomeViewModel.loadCampaigns(): List<Campaign> {
    val response = campaignUseCase.getCampaigns(0)
    return response.campaigns.take(8)
}
