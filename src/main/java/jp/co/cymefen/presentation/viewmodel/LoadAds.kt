/*
 * Fetches ads through adRepository and returns Ad.random applied to them with 8.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.Ad

private suspend fun HomeViewModel.loadAds(): List<Ad> {
    val response = adRepository.getAds()
    return Ad.random(response.ads, 8)
}
