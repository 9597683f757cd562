/*
 * Drives a store search screen: load fetches featured keywords, then product categories, builds
 * list items whose click callbacks post web-view effects, and clears the loading flag. Screen
 * state reaches observers through three LiveData streams: items, a loading flag and one-shot UI
 * effects. A failure in either fetch goes to an error handler that posts an error toast and stops
 * loading.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword
import jp.co.cymefen.presentation.model.item.generator.StoreSearchItemsGenerator
import U5.UrlHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class StoreSearchViewModel(private val storeRepository: StoreRepository) : ViewModel() {
    sealed class UiEffect {
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class OpenWebView(val url: String) : UiEffect()
        data object Finish : UiEffect()
    }

    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    /**
     * Starts true so the screen shows loading before load has run.
     */
    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    fun load() {
        // Any exception from either fetch lands here, leaving items unchanged and clearing the
        // loading flag.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
            _isLoading.value = false
        }
        viewModelScope.launch(errorHandler) {
            val featuredSearchKeywords = storeRepository.getStoreFeaturedSearchKeywords()
            // Runs only after the keywords call returns, so the two requests are sequential.
            val productCategories = storeRepository.getStoreProductCategories()
            _items.value = StoreSearchItemsGenerator.generate(featuredSearchKeywords, productCategories, object : StoreSearchItemsGenerator.Callback {
                override fun onCategoryClick(category: StoreCategory) {
                    _uiEffect.value = UiEffect.OpenWebView(category.utmTrackableUrlForCategory())
                }

                override fun onKeywordClick(keyword: StoreFeaturedSearchKeyword) {
                    _uiEffect.value = UiEffect.OpenWebView(UrlHelper.buildUrl("featured_search_keywords", keyword.keyword))
                }
            })
            // Reached only when both fetches and item generation succeed.
            _isLoading.value = false
        }
    }

    fun onActionSearch(keyword: String) {
        // An empty keyword posts nothing, but a whitespace-only keyword still opens a search.
        if (keyword.isEmpty()) return
        _uiEffect.value = UiEffect.OpenWebView(UrlHelper.buildUrl("search",  keyword))
    }

    fun finish() {
        _uiEffect.value = UiEffect.Finish
    }
}
