/*
 * Fetches products and keeps the first item's URL in memory, starting from the stored preference.
 * Each fetch overwrites that value, and saveFirstItemUrl stores whatever the latest fetch left, so
 * callers check for a change and then save.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.FurusatoRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.response.FurusatoProductsResponse

class FurusatoProductUseCase(
    private val furusatoRepository: FurusatoRepository,
    private val preferenceRepository: PreferenceRepository
) {
    private var cachedFirstItemUrl: String = preferenceRepository.furusatoDisplaySectionItemUrl

    // 商品情報を取得
    suspend fun fetchProducts(): FurusatoProductsResponse {
        val response = furusatoRepository.getFurusatoProducts()
        // A missing URL is cached as an empty string, so saving after such a fetch stores an empty
        // value.
        cachedFirstItemUrl = response.firstItemUrl ?: ""
        return response
    }

    // 先頭商品のURLが保存済みのURLから変わったかを確認
    suspend fun hasFirstItemUrlChanged(): Boolean {
        val response = fetchProducts()
        return response.firstItemUrl != preferenceRepository.furusatoDisplaySectionItemUrl
    }

    // 取得済みの先頭商品URLを保存
    fun saveFirstItemUrl() {
        preferenceRepository.furusatoDisplaySectionItemUrl = cachedFirstItemUrl
    }
}
