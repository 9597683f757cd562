/*
 * Loads the home screen's sections concurrently, turns them into list items and exposes the result
 * and one-off navigation requests through LiveData. load starts seven async fetches in
 * viewModelScope, awaits them all, and hands them with a greeting string to HomeItemBuilder, whose
 * items replace the placeholder state. Failures in the banner, store and furusato fetches become
 * empty or null values, while failures in the other fetches reach LoadErrorHandler, which ends
 * loading and records the throwable. The ViewModel is also the builder's click callback, turning
 * clicks into HomeEvent values on events.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.HomeItemBuilder
import app.res.ResourceIds
import app.ui.listitem.SectionItem
import app.cymefen.core.NotificationType
import contentcard.filterByTag
import java.util.concurrent.TimeUnit
import jp.co.cymefen.data.repository.AdRepository
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.MagazineRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.response.FurusatoProject
import jp.co.cymefen.domain.usecase.CampaignUseCase
import jp.co.cymefen.domain.usecase.FurusatoProductUseCase
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class HomeViewModel(
    private val app: Application,
    private val campaignUseCase: CampaignUseCase,
    private val adRepository: AdRepository,
    private val magazineRepository: MagazineRepository,
    private val storeRepository: StoreRepository,
    private val userUseCase: UserUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val brazeRepository: BrazeRepository,
    private val furusatoUseCase: FurusatoProductUseCase,
    private val itemsGenerator: HomeItemBuilder,
) : ViewModel(), HomeItemBuilder.HomeCallback {
    /**
     * Starts in loading state with a single placeholder item, so observers get a value, and
     * uiState.value is non-null, before any load completes.
     */
    private val mutableUiState = MutableLiveData<UiState>(
        UiState(
            isLoading = true,
            items = listOf(SectionItem.HomePlaceholderItem),
        )
    )
    val uiState: LiveData<UiState> = mutableUiState
    /**
     * Holds the latest navigation request raised by a builder callback; each new event replaces
     * the previous value.
     */
    private val mutableEvents = MutableLiveData<HomeEvent>()
    val events: LiveData<HomeEvent> = mutableEvents

    sealed class HomeEvent {
        data object OpenCampaignList : HomeEvent()
        data object OpenFurusatoHome : HomeEvent()
        data class OpenUrl(val url: String) : HomeEvent()
        data class OpenWebView(val url: String) : HomeEvent()
        data class OpenFurusato(val furusatoSectionItem: FurusatoProject) : HomeEvent()
    }

    /**
     * throwable is set only by LoadErrorHandler and cleared again by a successful load.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<SectionItem> = emptyList(),
        val throwable: Throwable? = null,
    )

    fun load() {
        val exceptionHandler = LoadErrorHandler()
        viewModelScope.launch(exceptionHandler) {
            val brazeBanners = async {
                runCatching {
                    // 10 seconds become 10000 ms; a timeout is caught by the surrounding
                    // runCatching, so banners fall back to an empty list instead of failing the
                    // load.
                    withTimeout(TimeUnit.SECONDS.toMillis(10L)) {
                        // Keeps only cards with the given tag and drops any card the BrazeBanner
                        // constructor throws on.
                        brazeRepository.loadAllContentCardsWithUserCheck()
                            .filterByTag("recommend_top_banner")
                            .mapNotNull { card ->
                                runCatching { BrazeBanner(card) }.getOrNull()
                            }.run {
                                // A lone banner is listed twice
                                if (size == 1) plus(this) else this
                            }
                    }
                }.getOrElse { emptyList() }
            }
            // ITEM_COUNT (8) is passed as the requested count; any failure yields an empty store
            // section.
            val storeProducts = async {
                runCatching {
                    storeRepository.getStoreRecommendProducts(ITEM_COUNT)
                }.getOrElse {
                    emptyList()
                }
            }
            // Not wrapped in runCatching, so a failure here cancels the other fetches and goes to
            // LoadErrorHandler.
            val magazines = async {
                magazineRepository.getPosts().take(ITEM_COUNT)
            }
            // A failed fetch yields null, which is passed through to the builder as the furusato
            // response.
            val furusato = async {
                runCatching {
                    furusatoUseCase.fetchProducts()
                }.getOrNull()
            }
            // Keeps at most three SERVICE-type banners; errors propagate like magazines.
            val notification = async {
                notificationUseCase.fetchNotificationBanners(
                    type = NotificationType.SERVICE,
                ).take(3)
            }
            val ads = async {
                Ad.random(adRepository.getAds().ads, ITEM_COUNT)
            }
            // Only page 0 is requested, then capped at ITEM_COUNT.
            val campaigns = async {
                campaignUseCase.getCampaignsNotClosed(page = 0).campaigns.take(ITEM_COUNT)
            }
            // All fetches already run in parallel, so the await order only fixes the order results
            // are read; total time follows the slowest fetch.
            val brazeBannerList = brazeBanners.await()
            val storeProductList = storeProducts.await()
            val magazineList = magazines.await()
            val furusatoResponse = furusato.await()
            val notificationList = notification.await()
            val adList = ads.await()
            val campaignList = campaigns.await()
            // With no user, the name falls back to an empty string in the greeting format.
            val generatedItems = itemsGenerator.buildHomeItems(
                brazeBanners = brazeBannerList,
                storeProducts = storeProductList,
                storeHeadlineDescription = app.getString(
                    ResourceIds.homeUserNameFormat,
                    userUseCase.getUser()?.name.orEmpty(),
                ),
                magazines = magazineList,
                furusatoProductsResponse = furusatoResponse,
                newFeatures = notificationList,
                ads = adList,
                campaigns = campaignList,
                callback = this@HomeViewModel,
            )
            // Copies the current state so the placeholder is replaced by the built items and any
            // earlier error is cleared.
            mutableUiState.value = uiState.value?.copy(
                isLoading = false,
                items = generatedItems,
                throwable = null,
            )
        }
    }

    /**
     * Installed in the launch context; it keeps the items already shown, such as the placeholder,
     * and only ends loading and stores the error.
     */
    private inner class LoadErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableUiState.value = uiState.value?.copy(
                isLoading = false,
                throwable = exception,
            )
        }
    }

    /**
     * Each callback below only publishes one HomeEvent; navigation itself is left to whoever
     * observes events.
     */
    override fun onFurusatoProjectClick(furusatoSectionItem: FurusatoProject) {
        mutableEvents.value = HomeEvent.OpenFurusato(furusatoSectionItem)
    }

    override fun openInAppUrl(url: String) {
        mutableEvents.value = HomeEvent.OpenUrl(url = url)
    }

    override fun openExternalUrl(url: String) {
        mutableEvents.value = HomeEvent.OpenWebView(url = url)
    }

    override fun onCampaignMoreClick() {
        mutableEvents.value = HomeEvent.OpenCampaignList
    }

    override fun onFurusatoMoreClick() {
        mutableEvents.value = HomeEvent.OpenFurusatoHome
    }

    companion object {
        /**
         * Caps the store, magazine, ad and campaign sections at eight entries each.
         */
        private const val ITEM_COUNT = 8
    }
}
