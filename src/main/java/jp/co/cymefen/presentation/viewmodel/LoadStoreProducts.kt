/*
 * Fetches recommended store products, passing 8, and returns an empty list when the call throws.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.StoreProduct

internal suspend fun HomeViewModel.loadStoreProducts(): List<StoreProduct> =
    runCatching { storeRepository.getStoreRecommendProducts(8) }.getOrElse { emptyList() }
