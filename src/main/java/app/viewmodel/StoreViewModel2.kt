/*
 * Builds the store screen by loading content cards and store tab sections at the same time, then
 * publishes one UiState through LiveData and one-shot Events for refresh, navigation and errors.
 * load starts a coroutine with CoroutineErrorHandler and emits StartRefresh. It then awaits both
 * loads, replaces the state while keeping the selected gender, and emits StopRefresh. The card
 * load turns any failure into an empty result, so its failures never reach the handler. List
 * callbacks either emit Events or copy the state with a new gender.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.StoreItems
import app.badge.ui.StoreItems.StoreCallback
import app.ui.listitem.StoreListItem
import app.ui.listitem.StoreListItem.RankingGenderButtonItem.Gender
import contentcard.filterByTag
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.domain.entity.StoreTabSection
import jp.co.cymefen.domain.entity.response.StoreTabSectionsResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class StoreViewModel2(
    private val storeRepository: StoreRepository,
    private val brazeRepository: BrazeRepository,
) : ViewModel(), StoreCallback {

    /**
     * A snapshot of everything the list needs. It carries the callback so asList can pass it to
     * StoreItems.makeItems. error defaults to null, so a successful load clears an earlier error.
     */
    data class UiState(
        val hasStoreCoupon: Boolean,
        val banners: List<BrazeBanner>,
        val brazeStoreMiddleBanner: BrazeStoreMiddleBanner?,
        val sections: List<StoreTabSection>,
        val selectedGender: Gender,
        val callback: StoreCallback,
        val error: Error? = null,
        ) {
        data class Error(val throwable: Throwable)
        fun asList(): List<StoreListItem> {
            return StoreItems.makeItems(
                hasStoreCoupon = hasStoreCoupon,
                banners = banners,
                brazeBanner = brazeStoreMiddleBanner,
                sections = sections,
                selectedGender = selectedGender,
                callback = callback,
            )
        }
    }

    sealed class Event {
        data object OpenStoreCouponList : Event()
        data object OpenStoreSearch : Event()
        data class OpenUrl(val url: String) : Event()
        data class ShowErrorToast(val throwable: Throwable) : Event()
        data object StartRefresh : Event()
        data object StopRefresh : Event()
    }

    /**
     * The list can render before load finishes: no coupon, no banners or sections, Mens selected,
     * and this view model as callback.
     */
    private val _state = MutableLiveData<UiState?>(UiState(false, emptyList(), null, emptyList(), Gender.Mens, this))
    val state: LiveData<UiState?> = _state

    private val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    override fun onUrlClick(url: String) {
        _events.value = Event.OpenUrl(url)
    }

    override fun onFilterClick() {
        _events.value = Event.OpenStoreCouponList
    }

    override fun onRetryClick() {
        _events.value = Event.OpenStoreSearch
    }

    private var job: Job? = null

    fun load() {
        // Each call launches a new coroutine and calls are not merged, so overlapping loads each
        // write the state and emit their own refresh events.
        viewModelScope.launch(CoroutineErrorHandler()) {
            _events.value = Event.StartRefresh
            // Both requests run concurrently before being awaited
            val brazeDeferred = async { loadBrazeBanners() }
            val sectionsDeferred = async { loadStoreTabSections() }
            // If the sections request throws, the failure cancels this coroutine and goes to
            // CoroutineErrorHandler, so no state is written here.
            val dayCourseSummary = brazeDeferred.await()
            val latestLocation = sectionsDeferred.await()

            _state.value = UiState(
                dayCourseSummary.first,
                dayCourseSummary.second,
                dayCourseSummary.third,
                latestLocation.sections,
                _state.value?.selectedGender ?: Gender.Mens,
                this@StoreViewModel2,
                )
            _events.value = Event.StopRefresh
        }
    }

    private suspend fun loadBrazeBanners(): Triple<Boolean, List<BrazeBanner>, BrazeStoreMiddleBanner?> {
        // Any exception in this block, including one from the repository, yields (false, empty
        // list, null) instead of propagating.
        return runCatching {
            val cards = brazeRepository.loadAllContentCards()

            val hasStoreCoupon = cards.filterByTag("store_coupon").isNotEmpty()
            val banners: List<BrazeBanner> =
                cards.filterByTag("store_banner").mapNotNull {
                    // A card that fails to convert is dropped instead of failing the whole card
                    // load.
                    runCatching { BrazeBanner(it) }.getOrNull()
                }.let {
                    // A single banner is duplicated
                    if (it.size == 1) {
                        // For example, one banner A becomes [A, A]; zero, two or more banners pass
                        // through unchanged.
                        it + it
                    } else {
                        it
                    }
                }
            val middleBanner: BrazeStoreMiddleBanner? =
                cards.filterByTag("store_middle_banner").mapNotNull {
                    runCatching { BrazeStoreMiddleBanner(it) }.getOrNull()
                }.let {
                    // Picks one random convertible middle banner, or null when there is none.
                    it.shuffled().firstOrNull()
                }

            Triple(hasStoreCoupon, banners, middleBanner)
        }.fold(
            onSuccess = {
                return it
            },
            onFailure = {
                return Triple(false, emptyList(), null)
            }
        )
    }

    private suspend fun loadStoreTabSections(): StoreTabSectionsResponse {
        return storeRepository.getStoreTabSections()
    }

    override fun onCleared() {
        super.onCleared()
        // The card repository is told the view model is finished; coroutines from load end with
        // viewModelScope.
        brazeRepository.onCleared()
        job?.cancel()
        job = null
    }

    override fun onCloseClick() {
        // Only selectedGender changes, so banners and sections stay; nothing happens while the
        // state is null.
        _state.value = _state.value?.copy(
            selectedGender = Gender.Womens,
        )
    }

    override fun onSeeAllClick() {
        _state.value = _state.value?.copy(
            selectedGender = Gender.Mens,
        )
    }

    /**
     * An inner class so that it can write this view model's LiveData when load's coroutine fails.
     */
    private inner class CoroutineErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _state.value = _state.value?.copy(
                error = UiState.Error(exception)
            )
            // StopRefresh comes before the toast so the refresh indicator ends; the error also
            // stays in the state after the toast.
            _events.value = Event.StopRefresh
            _events.value = Event.ShowErrorToast(exception)
        }
    }
}
