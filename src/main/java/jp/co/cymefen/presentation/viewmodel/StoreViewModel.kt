/*
 * Builds the store screen's data: load() fetches Braze content cards and seven store repository
 * lists concurrently, then merges them into one UiState.Content published through uiState.
 * One-shot signals such as refresh start and stop, badge hiding and error toasts go out separately
 * through uiEffect. If any repository call fails, the content is cleared and the error is stored.
 * reloadRecommendProduct() refreshes only the recommended products, and only after a load has
 * produced content. onCleared() cancels that reload job and notifies the Braze repository.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import d6.filterByCategory
import java.util.concurrent.TimeUnit
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class StoreViewModel(
    private val storeRepository: StoreRepository,
    private val userUseCase: UserUseCase,
    private val brazeRepository: BrazeRepository,
    private val preferenceRepository: PreferenceRepository,
) : ViewModel() {
    /**
     * Starts as an empty UiState rather than null, so the copy calls in load and reload have a
     * value to copy from.
     */
    private val _uiState = MutableLiveData<UiState?>(UiState())
    val uiState: LiveData<UiState?> = _uiState
    /**
     * On the main thread each setValue reaches active observers at once, so back-to-back effects
     * are all delivered while observed; an inactive observer receives only the latest one.
     */
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    fun load() {
        // Failures from any repository await end up here: content is set to null, the error is
        // kept, the spinner stops and a toast is shown.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(content = null, error = UiState.Error(throwable))
            _uiEffect.value = UiEffect.StopRefresh
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }) {
            _uiEffect.value = UiEffect.StartRefresh
            // MEMO: BrazeからContentCardを取得して適切な画面に表示する
            val loadBrazeDeferred = async {
                // withTimeout throws after 10 seconds, and runCatching turns that or any Braze
                // failure into the fallback Triple (false, empty list, null), so Braze problems
                // never fail the whole load.
                runCatching {
                    withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                        val contentCards = brazeRepository.loadAllContentCards()
                        val hasStoreCoupon = contentCards.filterByCategory("store_coupon").isNotEmpty()
                        val banners = contentCards.filterByCategory("store_banner")
                            .map {
                                // Cards that BrazeBanner cannot be built from are dropped instead
                                // of aborting the list.
                                runCatching { BrazeBanner(it) }.getOrNull()
                            }.filterNotNull().let {
                                // A single banner is doubled, for example [A] becomes [A, A];
                                // empty lists and lists of two or more pass through unchanged.
                                if (it.size == 1) it + it else it
                            }
                        // At most one middle banner is kept, chosen at random from the valid ones,
                        // or null if there are none.
                        val brazeStoreMiddleBanner = contentCards.filterByCategory("store_middle_banner")
                            .map { runCatching { BrazeStoreMiddleBanner(it) }.getOrNull() }
                            .filterNotNull()
                            .shuffled()
                            .firstOrNull()
                        Triple(hasStoreCoupon, banners, brazeStoreMiddleBanner)
                    }
                }.getOrNull() ?: Triple(false, listOf<BrazeBanner>(), null)
            }
            // All seven requests start in parallel before anything is awaited; each one that takes
            // a count asks for 8 items.
            val recommendProductDeferred = async { storeRepository.getStoreRecommendProducts(8) }
            val cymefenLimitedProductDeferred = async { storeRepository.getStoreCymefenLimitedProducts(8) }
            val outletProductDeferred = async { storeRepository.getStoreOutletProducts(8) }
            val storeArticleDeferred = async { storeRepository.getStoreArticles(8) }
            val brandDeferred = async { storeRepository.getStoreBrands(8) }
            val productCategoryListDeferred = async { storeRepository.getStoreProductCategories() }
            val articleCategoryListDeferred = async { storeRepository.getStoreArticleCategories() }
            val brazeStoreContentCardsResponse = loadBrazeDeferred.await()
            val storeArticleList: List<StoreArticle> = storeArticleDeferred.await()
            // Only a non-empty article list saves the first article's publishedAt and emits
            // HideBadge; an empty list leaves both the preference and the badge untouched.
            storeArticleList.firstOrNull()?.let {
                preferenceRepository.homeStoreReadArticlePublishedAt = it.publishedAt
                _uiEffect.value = UiEffect.HideBadge
            }
            // The remaining awaits run while Content is built, so a failure in any of them reaches
            // the handler before state is replaced. userName becomes "" when there is no user.
            _uiState.value = _uiState.value?.copy(
                content = UiState.Content(
                    userName = userUseCase.getUser()?.name ?: "",
                    hasStoreCoupon = brazeStoreContentCardsResponse.first,
                    banners = brazeStoreContentCardsResponse.second,
                    brazeStoreMiddleBanner = brazeStoreContentCardsResponse.third,
                    recommendProductList = recommendProductDeferred.await(),
                    limitedProductList = cymefenLimitedProductDeferred.await(),
                    outletProductList = outletProductDeferred.await(),
                    storeArticleList = storeArticleList,
                    brandList = brandDeferred.await(),
                    productCategoryList = productCategoryListDeferred.await(),
                    articleCategoryList = articleCategoryListDeferred.await(),
                ),
                error = null,
            )
            // StopRefresh comes only after the new state is set, so the spinner ends together with
            // the content update.
            _uiEffect.value = UiEffect.StopRefresh
        }
    }

    override fun onCleared() {
        super.onCleared()
        brazeRepository.onCleared()
        reloadRecommendProductJob?.cancel()
        reloadRecommendProductJob = null
    }

    private var reloadRecommendProductJob: Job? = null
    fun reloadRecommendProduct() {
        // Cancelling the previous job means only the most recent reload can write
        // recommendProductList.
        reloadRecommendProductJob?.cancel()
        reloadRecommendProductJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
            _uiEffect.value = UiEffect.StopRefresh
        }) {
            _uiEffect.value = UiEffect.StartRefresh
            val recommendProductList = storeRepository.getStoreRecommendProducts(8)
            // MEMO: すでにデータが読み込めている場合のみ更新
            if (_uiState.value?.content != null) {
                _uiState.value = _uiState.value?.copy(
                    content = _uiState.value?.content?.copy(recommendProductList = recommendProductList),
                    error = null,
                )
            }
            _uiEffect.value = UiEffect.StopRefresh
        }
    }

    /**
     * Transient commands for the screen, kept apart from the persistent state in UiState.
     */
    sealed class UiEffect {
        data object HideBadge : UiEffect()
        data object StartRefresh : UiEffect()
        data object StopRefresh : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
    }

    /**
     * load fills exactly one of content or error and sets the other to null; both are null only
     * before the first load finishes.
     */
    data class UiState(
        val content: Content? = null,
        val error: Error? = null,
    ) {
        data class Content(
            val userName: String,
            val hasStoreCoupon: Boolean,
            val banners: List<BrazeBanner>,
            val brazeStoreMiddleBanner: BrazeStoreMiddleBanner?,
            val recommendProductList: List<StoreProduct>,
            val limitedProductList: List<StoreProduct>,
            val outletProductList: List<StoreProduct>,
            val storeArticleList: List<StoreArticle>,
            val brandList: List<StoreBrand>,
            val productCategoryList: List<StoreCategory>,
            val articleCategoryList: List<StoreCategory>,
        )

        data class Error(val throwable: Throwable)
    }
}
