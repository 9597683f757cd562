/*
 * Drives the friend-referral screen with two LiveData streams: a UiState with loading flags and a
 * feed item list built by ReferralItemBuilder, and ReferralEvent values the view acts on. The view
 * model passes itself as the ReferralCallback, so clicks on built items come back here and become
 * events. load fetches four repository results at once and rebuilds the items. submitReferralCode
 * posts a code, and init calls it when the saved state holds a non-empty "code". Sharing needs
 * load to have stored referralCode and incentives first.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.FeedItem
import app.badge.ui.ReferralItemBuilder
import app.badge.ui.ReferralItemBuilder.ReferralCallback
import app.res.ResourceIds
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.FriendReferralRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.ReferralCode
import jp.co.cymefen.domain.entity.ReferralIncentive
import jp.co.cymefen.domain.entity.response.IncentivesResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ReferralViewModel(
    savedStateHandle: SavedStateHandle,
    private val friendReferralRepository: FriendReferralRepository,
    private val badgeRepository: BadgeRepository,
    private val resourceRepository: ResourceRepository,
) : ViewModel(), ReferralCallback {
    /**
     * Nullable so the code below can handle a missing state; the default UiState starts with
     * isLoading true and no items.
     */
    private val _uiState = MutableLiveData<UiState?>(UiState())
    val uiState: LiveData<UiState?> = _uiState

    private val _events = MutableLiveData<ReferralEvent>()
    val events: LiveData<ReferralEvent> = _events

    /**
     * Both are filled only by load; onClickShareButton returns without an event while either is
     * still null.
     */
    private var referralCode: ReferralCode? = null
    private var incentives: IncentivesResponse? = null

    init {
        // Builds the first items with only the callback, so the list is not empty before load
        // finishes.
        _uiState.value = _uiState.value?.copy(
            items = ReferralItemBuilder.buildItems(callback = this)
        )
        // An empty "code" counts as absent; a link code is submitted with isFromReferralLink true,
        // which CodeInputFinished passes on.
        savedStateHandle.get<String>("code").orEmpty().takeIf { it.isNotEmpty() }?.let {
            submitReferralCode(it, isFromReferralLink = true)
        }
    }

    fun load() {
        // If any of the four async calls throws, the failure reaches this handler, which clears
        // loading and rebuilds the items with the throwable as error.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                items = ReferralItemBuilder.buildItems(isLoading = false, error = throwable, callback = this@ReferralViewModel),
            )
        }) {
            // All four requests start before the first await, so they run at the same time.
            val codeDeferred = async { friendReferralRepository.getMyReferralCode() }
            val incentivesDeferred = async { friendReferralRepository.getReferralIncentives() }
            // True when getMyReferral returns non-null; it is passed to the builder as
            // isCodeConsumed.
            val referralCodeDeferred = async { friendReferralRepository.getMyReferral() != null }
            val badgesDeferred = async { badgeRepository.getReferralBadges() }
            referralCode = codeDeferred.await()
            incentives = incentivesDeferred.await()

            // With a null state the value stays null and the rest is skipped, so no items are
            // built.
            val currentUiState = _uiState.value ?: run {
                _uiState.value = null
                return@launch
            }
            val hasCode = referralCodeDeferred.await()
            val badgesResponse = badgesDeferred.await()
            _uiState.value = currentUiState.copy(
                isLoading = false,
                items = ReferralItemBuilder.buildItems(
                    isLoading = false,
                    isCodeConsumed = hasCode,
                    response = incentives,
                    count = referralCode?.refereeCount,
                    badges = badgesResponse.badges,
                    callback = this@ReferralViewModel,
                )
            )
        }
    }

    override fun onClickCodeInputButton() {
        _events.value = ReferralEvent.ShowCodeInputDialog
    }

    override fun onUrlClick(url: String) {
        _events.value = ReferralEvent.OpenWebView(url)
    }

    override fun onIncentiveClick(incentive: ReferralIncentive) {
        _events.value = ReferralEvent.ShowInfoBottomSheet(
            title = resourceRepository.getString(ResourceIds.incentiveTitle),
            message = incentive.detail ?: ""
        )
    }

    override fun onClickShareButton() {
        val code = referralCode ?: return
        val incentives = incentives ?: return
        // Example: opened incentives with share texts "A" and "B" give "・A\n・B", wrapped by
        // incentiveListFormat; if none match, the text stays empty and is not wrapped.
        val incentiveListText = incentives.refereeIncentives
            .filter { it.isOpened && it.shareText != null }
            .joinToString("\n") { formatIncentiveLine(it) }
            .let {
                if (it.isEmpty()) {
                    ""
                } else {
                    resourceRepository.getString(ResourceIds.incentiveListFormat, it)
                }
            }
        // Arguments go in the order code, incentive list text, URL, to fit shareMessageFormat.
        val shareMessage = resourceRepository.getString(ResourceIds.shareMessageFormat, code.code, incentiveListText, code.url)
        _events.value = ReferralEvent.ShowShareBottomSheetDialog(code.code, shareMessage)
    }

    override fun onClickBadge(badge: Badge) {
        _events.value = ReferralEvent.OpenBadge(badge)
    }

    fun submitReferralCode(code: String, isFromReferralLink: Boolean = false) {
        // Set before the request starts so the view shows verification at once; both success and
        // failure clear it again.
        _uiState.value = _uiState.value?.copy(isVerifyingCode = true)
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isVerifyingCode = false)
            // An ApiException shows its first error message; any other throwable is mapped by the
            // resource repository.
            val message = when (throwable) {
                is ApiException -> throwable.firstErrorMessage()
                else -> resourceRepository.getRepositoryErrorMessage(throwable)
            }
            _events.value = ReferralEvent.ShowErrorRidgeToast(message)
        }) {
            // If this throws, the next two lines are skipped and the handler above clears the flag
            // and sends the toast event.
            friendReferralRepository.postMyReferral(code)
            _uiState.value = _uiState.value?.copy(isVerifyingCode = false)
            _events.value = ReferralEvent.CodeInputFinished(isFromReferralLink)
        }
    }

    /**
     * Adds a bullet prefix; the filter in onClickShareButton has already removed null shareText.
     */
    private fun formatIncentiveLine(it: ReferralIncentive): CharSequence = "・${it.shareText}"

    data class UiState(
        val isLoading: Boolean = true,
        val isVerifyingCode: Boolean = false,
        val items: List<FeedItem> = emptyList(),
    )

    /**
     * Each event is set as the LiveData value, so a newer event replaces the last one and a new
     * observer receives the latest.
     */
    sealed class ReferralEvent {
        data object ShowCodeInputDialog : ReferralEvent()
        data class OpenWebView(val url: String) : ReferralEvent()
        data class OpenBadge(val badge: Badge) : ReferralEvent()
        data class ShowInfoBottomSheet(
            val title: String,
            val message: String
        ) : ReferralEvent()

        data class ShowShareBottomSheetDialog(
            val code: String,
            val shareText: String,
        ) : ReferralEvent()

        data class CodeInputFinished(val isFromReferralLink: Boolean) : ReferralEvent()
        data class ShowErrorRidgeToast(val message: String) : ReferralEvent()
    }
}
