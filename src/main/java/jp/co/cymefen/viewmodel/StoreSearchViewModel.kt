/*
 * Backs a store search screen. load() fetches featured keywords and then product categories,
 * builds the list items with a click listener, and clears loading. A typed keyword, a featured
 * keyword tap and a category tap each become an OpenWebView event, with the URL coming from
 * UrlBuilder or StoreCategoryMapper. If either fetch fails, item building is skipped and the
 * exception handler emits an error toast and clears loading, so loading ends up false after either
 * outcome.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword
import app.mapper.StoreCategoryMapper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.cymefen.core.UrlBuilder
import app.badge.ui.FeaturedKeywordItems as StoreSearchItems
import app.ui.listitem.StoreListItem2 as StoreSearchItem

class StoreSearchViewModel(
    private val storeRepository: StoreRepository,
) : ViewModel() {
    private val mutableItems = MutableLiveData<List<StoreSearchItem>>()
    val items: LiveData<List<StoreSearchItem>> = mutableItems

    /**
     * This starts as true so the screen shows loading before load() runs; it is only ever set back
     * to false.
     */
    private val mutableLoading = MutableLiveData(true)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableEvent = MutableLiveData<Event>()
    val event: LiveData<Event> = mutableEvent

    fun finish() {
        mutableEvent.value = Event.Finish
    }

    fun search(keyword: String) {
        // Only the empty string is ignored, so a non-empty string such as " " still opens a
        // search.
        if (keyword.isEmpty()) return

        mutableEvent.value = Event.OpenWebView(
            UrlBuilder.getStoreSearchUrl("search", keyword),
        )
    }

    fun load() {
        viewModelScope.launch(SearchLoadExceptionHandler(this@StoreSearchViewModel)) {
            // The two calls run one after the other: categories are requested only after the
            // keywords return, and a keyword failure means they are never fetched.
            val featuredSearchKeywords = storeRepository.getStoreFeaturedSearchKeywords()
            val categories = storeRepository.getStoreProductCategories()

            mutableItems.value = StoreSearchItems.makeItems(
                featuredSearchKeywords,
                categories,
                FeaturedSelectionListener(this@StoreSearchViewModel),
            )

            mutableLoading.value = false
        }
    }

    /**
     * As a nested class it can write the model's private mutable LiveData directly.
     */
    private class SearchLoadExceptionHandler(private val model: StoreSearchViewModel) : AbstractCoroutineContextElement(
        CoroutineExceptionHandler,
    ), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.mutableEvent.value = StoreSearchViewModel.Event.ShowErrorToast(exception)
            model.mutableLoading.value = false
        }
    }

    /**
     * Passed into makeItems so that item taps come back here as events.
     */
    private class FeaturedSelectionListener(
        private val model: StoreSearchViewModel,
    ) : StoreSearchItems.KeywordCallback {
        /**
         * This passes a different first argument to getStoreSearchUrl than search() does.
         */
        override fun onKeywordClick(
            keyword: StoreFeaturedSearchKeyword,
        ) {
            model.mutableEvent.value = StoreSearchViewModel.Event.OpenWebView(
                UrlBuilder.getStoreSearchUrl("featured_search_keywords", keyword.keyword),
            )
        }

        /**
         * Category URLs come from StoreCategoryMapper rather than UrlBuilder.
         */
        override fun onCategoryClick(category: StoreCategory) {
            model.mutableEvent.value = StoreSearchViewModel.Event.OpenWebView(
                StoreCategoryMapper.toUrl(category),
            )
        }
    }

    /**
     * Because events travel through LiveData, an observer that attaches later still receives the
     * most recent event.
     */
    sealed class Event {
        data class ShowErrorToast(
            val throwable: Throwable,
        ) : Event()
        data class OpenWebView(
            val url: String,
        ) : Event()
        data object Finish : Event()
    }
}
