/*
 * Drives a user profile screen: it keeps a UiState in LiveData, which the items generator turns
 * into list items, and sends one-shot UiEffects for navigation, toasts and toolbar or menu
 * updates. The user comes from saved state or the local user at construction. load then fetches in
 * two stages, first the header data (user, account, insurance status) and then the section lists,
 * and each stage runs its requests in parallel. As the adapter's callback it turns clicks into
 * effects, and its mutators copy the current state and write it back, so every change passes
 * through the same item generation. Failures in the launched coroutines go to onError, which
 * stores the throwable in the state.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.PointExpire
import jp.co.cymefen.domain.entity.StatisticTotal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.PromotionsResponse
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.StatisticUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.presentation.model.item.generator.UserDetailItemsGenerator
import jp.co.cymefen.presentation.presenter.ActivityUploadPresenter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Both the screen and the adapter use this view model. Every state change is a copy of the current
 * UiState set back on _uiState, and that triggers the mapping in items.
 */
class UserDetailViewModel(
    savedStateHandle: SavedStateHandle,
    itemsGenerator: UserDetailItemsGenerator,
    private val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    private val statisticUseCase: StatisticUseCase,
    private val journalUseCase: JournalUseCase,
    private val memoUseCase: MemoUseCase,
    private val officialUseCase: OfficialUseCase,
    private val domoUseCase: DomoUseCase,
    private val activityUploadPresenter: ActivityUploadPresenter,
    private val insuranceRepository: InsuranceRepository,
    private val remoteConfig: RemoteConfig,
    private val rxBus: RxBus,
) : ViewModel(), UserDetailAdapter.Callback {
    /**
     * hasUnUploadedActivity and isInsured stay null until the first stage of load finishes, and
     * load sets them back to null at its start. That null pair is how the header knows whether
     * first-stage data is present.
     */
    data class UiState(
        val throwable: Throwable?,
        val isReadMoreOpen: Boolean,
        val user: User,
        val account: Account?,
        val hasUnUploadedActivity: Boolean?,
        val isInsured: Boolean?,
        val secondLoadUiState: SecondLoadUiState?
    ) {
        /**
         * Derived on each read. It is non-null only when both first-stage flags are set. Since
         * load sets and clears them together, this yields a header snapshot or nothing.
         */
        val firstLoadUiState: FirstLoadUiState?
            get() {
                return if (hasUnUploadedActivity != null && isInsured != null) {
                    FirstLoadUiState(
                        user = user,
                        account = account,
                        hasUnUploadedActivity = hasUnUploadedActivity,
                        isInsured = isInsured
                    )
                } else {
                    null
                }
            }
    }

    data class FirstLoadUiState(
        val user: User,
        val account: Account?,
        val hasUnUploadedActivity: Boolean,
        val isInsured: Boolean
    )

    /**
     * The defaults are nulls and empty lists. A section whose request was not made, such as the
     * point data for another user's page, keeps its default.
     */
    data class SecondLoadUiState(
        val statisticTotal: StatisticTotal? = null,
        val pointAccount: PointAccount? = null,
        val pointExpire: PointExpire? = null,
        val activities: List<Activity> = listOf(),
        val journals: List<Journal> = listOf(),
        val memos: List<Memo> = listOf(),
        val officialRelatedActivitiesResponse: ActivitiesResponse? = null,
        val officialPromotionsResponse: PromotionsResponse? = null
    )

    /**
     * These are one-shot commands sent through _uiEffect. Several are often set back to back, so
     * their order is part of the contract with the observer.
     */
    sealed class UiEffect {
        data class Toast(@StringRes val textResId: Int) : UiEffect()
        data class ErrorToast(val throwable: Throwable) : UiEffect()
        data object Finish : UiEffect()
        data class OpenActivityDetail(val activity: Activity, val from: String = "user_detail") : UiEffect()
        data class OpenActivityList(val user: User) : UiEffect()
        data class OpenBadgeList(val user: User) : UiEffect()
        data class OpenGuestUpdate(val needToast: Boolean = false) : UiEffect()
        data class OpenJournalDetail(val journal: Journal, val from: String = "user_detail") : UiEffect()
        data class OpenJournalList(val userId: Long) : UiEffect()
        data class OpenMemoDetail(val memoId: Long, val showMapButton: Boolean = true, val from: String = "user_detail") : UiEffect()
        data class OpenMemoList(val userId: Long) : UiEffect()
        data class OpenMyActivityList(val userId: Long) : UiEffect()
        data class OpenOfficialPromotionList(val user: User) : UiEffect()
        data class OpenOfficialRelatedActivityList(val user: User) : UiEffect()
        data class OpenPremiumLp(val from: String = "mypage") : UiEffect()
        data object OpenPremiumPurchase : UiEffect()
        data class OpenWebView(val url: String) : UiEffect()
        data object RefreshCollapsingToolbar : UiEffect()
        data class UpdateCollapsingToolbar(val user: User) : UiEffect()
        data class UpdateMenu(val user: User) : UiEffect()
    }

    /**
     * Section sizes. They are used both as request limits and to trim the merged activity list, so
     * an own page shows at most 4 activities and another user's page at most 8.
     */
    companion object {
        const val ACTIVITY_MAX_COUNT_ME = 4
        const val ACTIVITY_MAX_COUNT_OTHER = 8
        const val BADGE_MAX_COUNT = 8
        const val DEFAULT_SPAN_SIZE = 2
        const val JOURNAL_MAX_COUNT = 4
        const val MEMO_MAX_COUNT = 4
        const val OFFICIAL_ACTIVITY_MAX_COUNT = 4
        const val OFFICIAL_PROMOTION_MAX_COUNT = 4
    }

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * This runs during property initialisation, after _uiEffect is created and before _uiState.
     * loadInitialUser can therefore post effects, but it must not read the state.
     */
    private val initialUser: User = loadInitialUser(savedStateHandle)

    private val _uiState = MutableLiveData(
        UiState(
            throwable = null,
            isReadMoreOpen = false,
            user = initialUser,
            account = null,
            hasUnUploadedActivity = null,
            isInsured = null,
            secondLoadUiState = null
        )
    )

    /**
     * Computed once from the initial user's id and never recomputed. Every later own-page branch
     * follows this value, even if the state's user changes.
     */
    val isMine = userUseCase.isMyself(initialUser.id)

    /**
     * Reads the latest loaded user. It falls back to the initial user only if the state holds no
     * value.
     */
    val user: User
        get() = _uiState.value?.user ?: initialUser

    /**
     * Rebuilds the whole item list on every state emission. It passes this view model as the
     * callback, so the items can call back into it.
     */
    val items = _uiState.map { uiState -> itemsGenerator.generate(uiState, this) }

    /**
     * Uses the "user" argument if present, otherwise the local user. Only an IllegalStateException
     * also posts an error toast followed by Finish. Any exception yields a placeholder User with
     * id 0, so construction still completes.
     */
    private fun loadInitialUser(savedStateHandle: SavedStateHandle): User {
        return try {
            savedStateHandle.get<User>("user") ?: userUseCase.localUser
        } catch (e: Exception) {
            if (e is IllegalStateException) {
                _uiEffect.value = UiEffect.Toast(R.string.user_detail_load_error)
                _uiEffect.value = UiEffect.Finish
            }
            User(0L)
        }
    }

    /**
     * coroutineScope makes the parallel requests all-or-nothing. If one throws, its siblings are
     * cancelled and the exception reaches the handler in load.
     */
    private suspend fun loadFirstState(unUploadedActivities: List<Activity>): FirstLoadUiState {
        return coroutineScope {
            val userDeferred = async {
                userUseCase.user(id = user.id, fullFields = false)
            }
            // The account and insurance requests are nullable deferreds from ifTrue. They are
            // awaited with safe calls, so a missing request leaves account null.
            val accountDeferred =
                isMine.ifTrue { async { userUseCase.account() } }
            val insuranceDeferred =
                (isMine && remoteConfig.isInsuranceEnabled())
                    .ifTrue { async { insuranceRepository.getInsuranceStatus() } }

            val newUser = userDeferred.await()
            val account = accountDeferred?.await()
            val hasUnUploadedActivity = unUploadedActivities.isNotEmpty()
            val response = insuranceDeferred?.await()
            // isInsured is false unless a response exists and reports being insured. That covers
            // another user's page, insurance disabled by remote config, or a null usage status.
            val isInsured = response?.usageStatus?.isInsured == true
            FirstLoadUiState(
                user = newUser,
                account = account,
                hasUnUploadedActivity = hasUnUploadedActivity,
                isInsured = isInsured
            )
        }
    }

    /**
     * Runs up to eight requests in parallel under one coroutineScope, so any failure cancels the
     * rest and fails the whole second stage.
     */
    private suspend fun loadSecondState(unUploadedActivities: List<Activity>): SecondLoadUiState {
        return coroutineScope {
            val staticTotalDeferred =
                isMine.ifTrue { async { statisticUseCase.statisticTotal() } }
            val pointAccountDeferred =
                isMine.ifTrue { async { userUseCase.pointAccount() } }
            val pointBalancesDeferred =
                isMine.ifTrue { async { userUseCase.pointBalances(1) } }
            // The limit is 4 on the own page and 8 on another user's page. mergeUnUploadedIfNeeded
            // applies the same caps again after merging.
            val activitiesDeferred = async {
                activityUseCase.activities(
                    userId = user.id,
                    offset = 0,
                    limit = if (isMine) ACTIVITY_MAX_COUNT_ME else ACTIVITY_MAX_COUNT_OTHER
                )
            }
            val journalsDeferred = async {
                journalUseCase.journals(
                    userId = user.id,
                    offset = 0,
                    limit = JOURNAL_MAX_COUNT
                )
            }
            val memosDeferred = async {
                memoUseCase.memos(
                    userId = user.id,
                    offset = 0,
                    limit = MEMO_MAX_COUNT
                )
            }
            // The related-activities request is made only for official users with at least one
            // tag. The promotions request below additionally needs promotionCount above zero, and
            // a null count counts as zero.
            val officialRelatedActivitiesDeferred =
                (user.isOfficial && !user.tags.isNullOrEmpty()).ifTrue {
                    async {
                        officialUseCase.officialRelatedActivities(
                            user.id,
                            0,
                            OFFICIAL_ACTIVITY_MAX_COUNT
                        )
                    }
                }
            val officialPromotionsDeferred =
                (user.isOfficial && (user.promotionCount ?: 0) > 0).ifTrue {
                    async {
                        officialUseCase.officialPromotions(
                            user.id,
                            0,
                            OFFICIAL_PROMOTION_MAX_COUNT
                        )
                    }
                }

            val staticTotal = staticTotalDeferred?.await()?.statisticTotal
            val pointAccount = pointAccountDeferred?.await()
            // Only the first point balance is kept as the expiry shown; an empty list gives null.
            val pointExpire = pointBalancesDeferred?.await()?.pointBalances?.firstOrNull()
            val activities =
                mergeUnUploadedIfNeeded(activitiesDeferred.await().activities, unUploadedActivities)
            val journals = journalsDeferred.await().journals
            val memos = memosDeferred.await().memos
            val officialRelatedActivitiesResponse = officialRelatedActivitiesDeferred?.await()
            val officialPromotionsResponse = officialPromotionsDeferred?.await()
            SecondLoadUiState(
                staticTotal,
                pointAccount,
                pointExpire,
                activities,
                journals,
                memos,
                officialRelatedActivitiesResponse,
                officialPromotionsResponse
            )
        }
    }

    // On the own page, activities not yet uploaded are listed ahead of the loaded ones
    private fun mergeUnUploadedIfNeeded(
        activities: List<Activity>,
        unUploadedActivities: List<Activity>
    ): List<Activity> {
        // Unuploaded activities come first. For example, 3 unuploaded plus 4 loaded gives 7 items,
        // and take(4) keeps the 3 unuploaded and only the first loaded one.
        return if (isMine) {
            (unUploadedActivities + activities).take(ACTIVITY_MAX_COUNT_ME)
        } else {
            activities.take(ACTIVITY_MAX_COUNT_OTHER)
        }
    }

    /**
     * The error toast is posted before the toolbar refresh. The throwable is stored while the rest
     * of the state is kept, so already loaded data stays visible with the error.
     */
    private fun onError(e: Throwable) {
        _uiEffect.value = UiEffect.ErrorToast(e)
        _uiEffect.value = UiEffect.RefreshCollapsingToolbar
        _uiState.value = _uiState.value?.copy(throwable = e)
    }

    /**
     * Shared by block, follow, unblock and unfollow. On success the new user is broadcast on
     * rxBus, then applied to toolbar, state and menu in that order. Any failure goes to onError
     * instead, and nothing is updated.
     */
    private fun updateUserState(block: suspend () -> User) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
            val newUser = block()
            rxBus.post(UserUpdatedEvent(newUser))
            _uiEffect.value = UiEffect.UpdateCollapsingToolbar(newUser)
            _uiState.value = _uiState.value?.copy(user = newUser)
            _uiEffect.value = UiEffect.UpdateMenu(newUser)
        }
    }

    //region Public

    fun block() {
        updateUserState { userUseCase.blockUser(user.id) }
    }

    fun follow() {
        updateUserState { userUseCase.followUser(user.id) }
    }

    //endregion

    override fun load() {
        // The unuploaded list is read once, before launching, and both stages use this same
        // snapshot. That way the header flag and the merged activity list agree. For another
        // user's page it is empty.
        val unUploadedActivities =
            if (isMine) activityUseCase.myActivities() else listOf()

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
            // Only the load-dependent fields are cleared. The user and isReadMoreOpen stay, so the
            // header keeps the previous user while reloading.
            _uiState.value = _uiState.value?.copy(
                throwable = null,
                account = null,
                hasUnUploadedActivity = null,
                isInsured = null,
                secondLoadUiState = null
            )
            // Effects are posted before the state update, so the toolbar is refreshed with the new
            // user before the items are rebuilt.
            val loadUiState = loadFirstState(unUploadedActivities)
            _uiEffect.value = UiEffect.UpdateCollapsingToolbar(loadUiState.user)
            _uiEffect.value = UiEffect.RefreshCollapsingToolbar
            _uiState.value = _uiState.value?.copy(
                user = loadUiState.user,
                account = loadUiState.account,
                hasUnUploadedActivity = loadUiState.hasUnUploadedActivity,
                isInsured = loadUiState.isInsured
            )

            // The second stage runs only after the first has been applied, so header data appears
            // before the slower section lists. The result is written onto the state as it is when
            // the stage finishes.
            val uiState = _uiState.value
            val secondLoadUiState = if (uiState != null) {
                loadSecondState(unUploadedActivities)
            } else {
                null
            }
            // Copies onto whatever state exists now, so changes made while the second stage ran,
            // such as a follow or read-more, are kept.
            _uiState.value = _uiState.value?.copy(secondLoadUiState = secondLoadUiState)
        }
    }

    /**
     * The activity as passed in is forwarded, with the default "user_detail" origin.
     */
    override fun onActivityClick(activity: Activity) {
        _uiEffect.value = UiEffect.OpenActivityDetail(activity)
    }

    /**
     * The own page opens its list by user id, while another user's page passes the whole user
     * object.
     */
    override fun onActivityTitleClick() {
        if (isMine) {
            _uiEffect.value = UiEffect.OpenMyActivityList(user.id)
        } else {
            _uiEffect.value = UiEffect.OpenActivityList(user)
        }
    }

    override fun onBadgeClick(badge: Badge) {
        // Formats the badge id as a decimal into a fixed address and opens it in the web view.
        val url = String.format("https://hikeapp.example/badges/%d", badge.id)
        _uiEffect.value = UiEffect.OpenWebView(url)
    }

    override fun onBadgeListClick() {
        _uiEffect.value = UiEffect.OpenBadgeList(user)
    }

    /**
     * This and the next two empty-section handlers each open a fixed help page for their section.
     */
    override fun onEmptyActivityClick() {
        _uiEffect.value = UiEffect.OpenWebView("https://help.hikeapp.example/hc/ja/articles/900000911666")
    }

    override fun onEmptyBadgeClick() {
        _uiEffect.value = UiEffect.OpenWebView("https://help.hikeapp.example/hc/ja/articles/360040618372")
    }

    override fun onEmptyJournalClick() {
        _uiEffect.value = UiEffect.OpenWebView("https://help.hikeapp.example/hc/ja/articles/900001657403")
    }

    override fun onGuestUpdate() {
        _uiEffect.value = UiEffect.OpenGuestUpdate()
    }

    /**
     * The banner target depends on the insured flag in the state. It counts as false when there is
     * no state or the first stage has not finished. A fixed tracking query is appended.
     */
    override fun onInsuranceBannerClick() {
        _uiEffect.value =
                UiEffect.OpenWebView(
                    insuranceBannerUrl(_uiState.value?.isInsured == true)+"?utm_source=hikeapp&utm_medium=app&utm_campaign=mypage_banner"
                )
    }

    override fun onJournalClick(journal: Journal) {
        _uiEffect.value = UiEffect.OpenJournalDetail(journal)
    }

    override fun onJournalTitleClick() {
        _uiEffect.value = UiEffect.OpenJournalList(user.id)
    }

    override fun onMemoClick(memo: Memo) {
        _uiEffect.value = UiEffect.OpenMemoDetail(memo.id)
    }

    override fun onMemoTitleClick() {
        _uiEffect.value = UiEffect.OpenMemoList(user.id)
    }

    override fun onOfficialPromotionClick(promotion: OfficialPromotion) {
        _uiEffect.value = UiEffect.OpenWebView(officialPromotionUrl(promotion.id))
    }

    override fun onOfficialPromotionTitleClick() {
        _uiEffect.value = UiEffect.OpenOfficialPromotionList(user)
    }

    override fun onOfficialRelatedActivityTitleClick() {
        _uiEffect.value = UiEffect.OpenOfficialRelatedActivityList(user)
    }

    /**
     * A premium user is sent to the purchase screen, and any other user to the landing page with
     * its default origin.
     */
    override fun onPremiumBannerClick() {
        _uiEffect.value = if (user.isPremium) {
            UiEffect.OpenPremiumPurchase
        } else {
            UiEffect.OpenPremiumLp()
        }
    }

    /**
     * One-way. Nothing here closes it again, and load does not reset it either.
     */
    override fun onReadMoreClick() {
        _uiState.value = _uiState.value?.copy(isReadMoreOpen = true)
    }

    /**
     * The toast is shown at once and the upload runs on the IO dispatcher. Its failures go to
     * LoggingExceptionHandler rather than onError, so no error state is set and the page is not
     * reloaded here.
     */
    override fun onUnUploadedActivityClick() {
        _uiEffect.value = UiEffect.Toast(R.string.unuploaded_activity_upload)
        viewModelScope.launch(Dispatchers.IO + LoggingExceptionHandler()) {
            activityUploadPresenter.uploadActivitiesSync()
        }
    }

    /**
     * Reruns the full two-stage load, which also clears the stored throwable.
     */
    override fun retry() {
        load()
    }

    fun unblock() {
        updateUserState { userUseCase.unblockUser(user.id) }
    }

    fun unfollow() {
        updateUserState { userUseCase.unfollowUser(user.id) }
    }

    /**
     * Replaces every activity with a matching id and keeps the list order. It does nothing if the
     * second stage has not loaded, or if no id matches.
     */
    fun updateActivity(activity: Activity) {
        val uiState = _uiState.value ?: return
        val secondLoadUiState = uiState.secondLoadUiState ?: return
        val activities = secondLoadUiState.activities
        val newActivities = activities.map { if (it.id == activity.id) activity else it }
        _uiState.value = uiState.copy(secondLoadUiState = secondLoadUiState.copy(activities = newActivities))
    }

    /**
     * Checks the current user's id again rather than relying on isMine. Only the own page loads
     * point data.
     */
    fun updateDomoData() {
        if (!userUseCase.isMyself(user.id)) return

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
            val accountDeferred = async { domoUseCase.pointAccount() }
            val balancesDeferred = async { domoUseCase.pointBalances(1) }

            // Both results are awaited before the state is read, so the write lands on the latest
            // state. It is dropped if the second stage has not finished, because the point fields
            // live there.
            val account = accountDeferred.await()
            val expire = balancesDeferred.await().pointBalances.firstOrNull()

            val uiState = _uiState.value ?: return@launch
            val secondLoadUiState = uiState.secondLoadUiState ?: return@launch
            _uiState.value = uiState.copy(
                secondLoadUiState = secondLoadUiState.copy(
                    pointAccount = account,
                    pointExpire = expire
                )
            )
        }
    }

    /**
     * Same id-based replacement as updateActivity, applied to journals; a missing second stage
     * makes it a no-op.
     */
    fun updateJournal(journal: Journal) {
        val uiState = _uiState.value ?: return
        val secondLoadUiState = uiState.secondLoadUiState ?: return
        val journals = secondLoadUiState.journals
        val newJournals = journals.map { if (it.id == journal.id) journal else it }
        _uiState.value = uiState.copy(secondLoadUiState = secondLoadUiState.copy(journals = newJournals))
    }

    /**
     * Same id-based replacement, applied to memos.
     */
    fun updateMemo(memo: Memo) {
        val uiState = _uiState.value ?: return
        val secondLoadUiState = uiState.secondLoadUiState ?: return
        val memos = secondLoadUiState.memos
        val newMemos = memos.map { if (it.id == memo.id) memo else it }
        _uiState.value = uiState.copy(secondLoadUiState = secondLoadUiState.copy(memos = newMemos))
    }

    /**
     * Swaps in the local user without posting toolbar or menu effects or broadcasting on rxBus.
     * Only the item list is rebuilt.
     */
    fun updateUserByLocal() {
        val newUser = userUseCase.localUser
        _uiState.value = _uiState.value?.copy(user = newUser)
    }
}
