/*
 * Builds the store's suggestion list from featured search keywords and product categories, and
 * turns user actions into screen events. load fetches both lists in one coroutine and passes them
 * to FeaturedKeywordItems with a callback that maps each click to a web view URL. The loading flag
 * is cleared after success and also after failure. finish and search only send events and never
 * touch the repository.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.FeaturedKeywordItems
import app.mapper.StoreCategoryMapper
import app.cymefen.core.UrlBuilder
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class StoreViewModel(private val repository: StoreRepository) : ViewModel() {

    sealed class Event {
        data object Finish : Event()
        data class OpenWebView(val url: String) : Event()
        data class ShowErrorToast(val throwable: Throwable) : Event()
    }

    private val _suggestions = MutableLiveData<List<Any>>()
    val suggestions: LiveData<List<Any>> = _suggestions

    /**
     * Starts as true so the screen shows progress before load has been called.
     */
    private val _loading = MutableLiveData(true)
    val loading: LiveData<Boolean> = _loading

    private val _event = MutableLiveData<Event>()
    val event: LiveData<Event> = _event

    fun load() {
        // If either request throws, the suggestions stay unchanged, a toast event is sent and
        // loading is turned off.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _event.value = Event.ShowErrorToast(throwable)
            _loading.value = false
        }) {
            val featuredKeywords = repository.getStoreFeaturedSearchKeywords()
            // The requests run one after the other, so categories are only requested after the
            // keyword request succeeds.
            val productCategories = repository.getStoreProductCategories()

            _suggestions.value = FeaturedKeywordItems.makeItems(
                featuredKeywords,
                productCategories,
                object : FeaturedKeywordItems.KeywordCallback {
                    override fun onKeywordClick(featuredKeyword: StoreFeaturedSearchKeyword) {
                        _event.value = Event.OpenWebView(
                            UrlBuilder.getStoreSearchUrl(
                                "featured_search_keywords",
                                featuredKeyword.keyword
                            )
                        )
                    }

                    override fun onCategoryClick(category: StoreCategory) {
                        _event.value =  Event.OpenWebView(StoreCategoryMapper.toUrl(category))
                    }
                }
            )
            _loading.value = false
        }
    }

    fun finish() {
        _event.value = Event.Finish
    }

    fun search(keyword: String) {
        // Only a zero-length keyword is ignored; a keyword made only of spaces still opens a
        // search.
        if (keyword.isEmpty()) return

        _event.value =
            Event.OpenWebView(UrlBuilder.getStoreSearchUrl("search", keyword))
    }
}
