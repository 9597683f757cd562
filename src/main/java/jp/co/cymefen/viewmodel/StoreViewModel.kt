/*
 * Drives a store screen. load() fetches content cards and several product, article, brand and
 * category lists in parallel, builds StoreItem rows with StoreItemBuilder, and publishes them
 * through uiState. One-shot actions such as refresh start/stop, navigation and error toasts go out
 * through event. The view model is also the builder's listener, so row clicks and refresh requests
 * come back through onUrlClick, onCouponListClick, onSearchClick and onRefresh. Refresh re-fetches
 * only recommended products, patching rows left by an earlier successful load of the page.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import contentcard.filterByTag
import jp.co.cymefen.view.model.StoreItem
import jp.co.cymefen.view.model.StoreItemBuilder

class StoreViewModel(private val storeRepository: StoreRepository, private val brazeRepository: BrazeRepository, private val preferenceRepository: PreferenceRepository) : ViewModel(), StoreItemBuilder.Listener {
    sealed class StoreAction {
        data object StartRefresh : StoreAction()
        data object StopRefresh : StoreAction()
        data object HideBadge : StoreAction()
        data object OpenStoreCouponList : StoreAction()
        data object OpenStoreSearch : StoreAction()
        data class OpenWebView(val url: String) : StoreAction()
        data class ShowErrorToast(val throwable: Throwable) : StoreAction()
    }

    /**
     * items null with error null is the initial state. items null with an error means load()
     * failed.
     */
    data class UiState(val items: List<StoreItem>? = null, val error: Error? = null) {
        data class Error(val throwable: Throwable)
    }

    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState>
        get() = mutableUiState

    private val mutableEvent = MutableLiveData<StoreAction>()
    val event: LiveData<StoreAction>
        get() = mutableEvent

    /**
     * Cancels the pending recommendation refresh, if any. Coroutines started by load() are not
     * held in job and end with viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        brazeRepository.onCleared()
        job?.cancel()
        job = null
    }

    override fun onRefresh() {
        loadRecommendations()
    }

    override fun onUrlClick(url: String) {
        mutableEvent.value = StoreAction.OpenWebView(url)
    }

    override fun onCouponListClick() {
        mutableEvent.value = StoreAction.OpenStoreCouponList
    }

    override fun onSearchClick() {
        mutableEvent.value = StoreAction.OpenStoreSearch
    }

    /**
     * Holds only the latest loadRecommendations coroutine, so a new refresh cancels the one still
     * running.
     */
    private var job: Job? = null

    fun loadRecommendations() {
        job?.cancel()
        // On failure the page is left as it was: only a toast and StopRefresh are sent, so the
        // previous recommendations stay visible.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            mutableEvent.value = StoreAction.ShowErrorToast(throwable)
            mutableEvent.value = StoreAction.StopRefresh
        }
        job = viewModelScope.launch(exceptionHandler) {
            mutableEvent.value = StoreAction.StartRefresh
            val recommendProducts = storeRepository.getStoreRecommendProducts(8)
            // おすすめ商品の項目だけを差し替える. Only a loaded page is updated, so a failed page keeps
            // its error.
            if (mutableUiState.value?.items != null) {
                mutableUiState.value = mutableUiState.value?.copy(
                    items = mutableUiState.value?.items?.map { item ->
                        if (item is StoreItem.RecommendProducts) item.copy(products = recommendProducts) else item
                    },
                    error = null
                )
            }
            mutableEvent.value = StoreAction.StopRefresh
        }
    }

    fun load() {
        // Any failure not absorbed below ends here. The rows are dropped and the error is stored,
        // then StopRefresh is sent before the toast.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            mutableUiState.value = mutableUiState.value?.copy(items = null, error = UiState.Error(throwable))
            mutableEvent.value = StoreAction.StopRefresh
            mutableEvent.value = StoreAction.ShowErrorToast(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            mutableEvent.value = StoreAction.StartRefresh
            // Content card errors never fail the page. Any exception becomes (false, empty list,
            // null), so the store still shows without coupons or banners.
            val contentCardsDeferred = async {
                runCatching {
                    val contentCards = brazeRepository.loadAllContentCards()
                    val coupons = contentCards.filterByTag("store_coupon")
                    // Cards that BrazeBanner cannot be built from are silently dropped.
                    val banners = contentCards.filterByTag("store_banner").mapNotNull {
                        runCatching { BrazeBanner(it) }.getOrNull()
                    }.let {
                        // A single banner is doubled, so [A] becomes [A, A]. Zero or two or more
                        // banners pass through unchanged.
                        if (it.count() == 1) it + it else it
                    }
                    // One middle banner is picked at random from the valid ones, or null when
                    // there are none.
                    val middleBanners = contentCards.filterByTag("store_middle_banner").mapNotNull {
                        runCatching { BrazeStoreMiddleBanner(it) }.getOrNull()
                    }.shuffled().firstOrNull()
                    // hasCoupon is true as soon as at least one card carries the store_coupon tag,
                    // whether or not it parses.
                    Triple(coupons.isNotEmpty(), banners, middleBanners)
                }.getOrElse { Triple(false, emptyList(), null) }
            }
            // These requests start at once and run concurrently. They are not wrapped in
            // runCatching, so a throw from any one of them fails the whole load and reaches the
            // handler above.
            val recommendProductsDeferred = async {
                storeRepository.getStoreRecommendProducts(8)
            }
            val cymefenLimitedProductsDeferred = async {
                storeRepository.getStoreCymefenLimitedProducts(8)
            }
            val outletProductsDeferred = async {
                storeRepository.getStoreOutletProducts(8)
            }
            val articlesDeferred = async {
                storeRepository.getStoreArticles(8)
            }
            val brandsDeferred = async {
                storeRepository.getStoreBrands(8)
            }
            val productCategoriesDeferred = async {
                storeRepository.getStoreProductCategories()
            }
            val articleCategoriesDeferred = async {
                storeRepository.getStoreArticleCategories()
            }
            val newArrivalProductsDeferred = async {
                storeRepository.getStoreNewArrivalProducts(8)
            }
            val featureProductsDeferred = async {
                storeRepository.getFeatureProducts(8)
            }
            // 最初に待つ
            val (hasCoupon, bannerCards, storeStorePort) = contentCardsDeferred.await()
            val articles = articlesDeferred.await()
            // Stores the publishedAt of the first article and hides the badge. Nothing happens
            // when the article list is empty.
            articles.firstOrNull()?.let {
                preferenceRepository.setHomeStoreReadArticlePublishedAt(it.publishedAt)
                mutableEvent.value = StoreAction.HideBadge
            }

            val recommendProducts = recommendProductsDeferred.await()
            val cymefenLimitedProducts = cymefenLimitedProductsDeferred.await()
            val outletProducts = outletProductsDeferred.await()
            val brands = brandsDeferred.await()
            val productCategories = productCategoriesDeferred.await()
            val articleCategories = articleCategoriesDeferred.await()
            val newArrivalProducts = newArrivalProductsDeferred.await()
            val featureProducts = featureProductsDeferred.await()

            // Passing this as the listener routes row callbacks back to the overrides above.
            val items = StoreItemBuilder.build(hasCoupon, bannerCards, storeStorePort, recommendProducts, cymefenLimitedProducts, outletProducts, articles, brands, productCategories, articleCategories, newArrivalProducts, featureProducts, this@StoreViewModel)
            // Replaces the whole state, which also clears any earlier error.
            mutableUiState.value = UiState(items, null)
            mutableEvent.value = StoreAction.StopRefresh
        }
    }
}
