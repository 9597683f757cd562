/*
 * Backs a user detail page by holding one UiState in LiveData, turning each state into adapter
 * rows through the items generator, and sending one-off UiEvents for toasts, navigation and
 * toolbar updates. load() fetches in two stages: the first stage covers the user, account, badge
 * count and insurance status, and the second covers statistics, points, activities, journals,
 * memos and official content. Each stage is written into the state only once it has finished. The
 * adapter calls back into this class through UserDetailAdapter.Callback. Follow, block and point
 * refreshes each run their own coroutine and change only their part of the state.
 */
package jp.co.cymefen.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.util.LoggingExceptionHandler as ExceptionHandler
import jp.co.cymefen.util.runIfNeeded as runIf
import app.badge.ui.ItemsGenerator
import app.viewmodel.UserDetailViewModel2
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
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.StatisticUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BadgeUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.presenter.ActivityUploadPresenter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import res.R
import bus.RxBus
import app.cymefen.core.UrlBuilder

/**
 * Is the adapter's callback and supplies itself to buildUserDetailItems, so taps on rows come back
 * to the overridden methods here.
 */
class UserDetailViewModel(
    savedStateHandle: SavedStateHandle,
    itemsGenerator: ItemsGenerator,
    private val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    internal val statisticUseCase: StatisticUseCase,
    private val journalUseCase: JournalUseCase,
    private val memoUseCase: MemoUseCase,
    private val officialUseCase: OfficialUseCase,
    internal val domoUseCase: DomoUseCase,
    private val activityUploadPresenter: ActivityUploadPresenter,
    private val insuranceRepository: InsuranceRepository,
    private val badgeUseCase: BadgeUseCase,
    internal val rxBus: RxBus,
) : ViewModel(), UserDetailAdapter.Callback {

    /**
     * Declared before initialUser on purpose, because properties initialise in order and the catch
     * block below writes to it.
     */
    internal val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    /**
     * Comes from the saved "user" argument, or else from requireUser(). If an
     * IllegalStateException is thrown, the screen is asked to close; any other exception leaves
     * the placeholder user without an event.
     */
    private val initialUser: User = try {
        savedStateHandle.get<User>("user") ?: userUseCase.requireUser()
    } catch (e: Exception) {
        // Without a resolvable user the screen is closed
        if (e is IllegalStateException) {
            mutableEvents.value = UiEvent.Toast(R.string.user_load_error)
            mutableEvents.value = UiEvent.Finish
        }
        User(0L)
    }

    /**
     * Must follow initialUser and precede user and isPremium, because both read it during
     * construction.
     */
    internal val mutableState = MutableLiveData(UiState(user = initialUser))

    /**
     * Always reflects the latest loaded user, so calls made after a follow or reload target that
     * user's id.
     */
    val user: User get() = mutableState.value?.user ?: initialUser
    /**
     * Evaluated once at construction against the initial user's id, so later state changes never
     * flip it.
     */
    val isPremium = userUseCase.isCurrentUserId(user.id)

    /**
     * Every new UiState rebuilds the whole row list, so any copy() written to mutableState redraws
     * the page.
     */
    val state = mutableState.map { itemsGenerator.buildUserDetailItems(it.user, it.toPageState(), this) }

    /**
     * The rows are the program's user page rows, built from this state in the form that their
     * builder reads; this page has no profile badges, insurance contract or referral dot.
     */
    private fun UiState.toPageState() = UserDetailViewModel2.UiState(
        throwable = throwable,
        isReadMoreOpen = isReadMoreOpen,
        user = user,
        account = account,
        profileBadges = null,
        challengeBadgeCount = challengeBadgeCount,
        hasUnUploadedActivity = firstLoadUiState?.hasUnUploadedActivity,
        cymefenInsuranceContract = null,
        userPopularInsuranceProduct = null,
        isFriendReferralDotSeen = false,
        secondLoadUiState = secondLoadUiState?.run {
            // The arguments are positional, so they must stay in the same order as that
            // constructor's parameters.
            UserDetailViewModel2.SecondLoadUiState(
                statisticTotal, pointAccount, pointExpire, activities, journals, memos,
                officialRelatedActivitiesResponse, officialPromotionsResponse,
            )
        },
    )

    /**
     * Every event is set on one MutableLiveData, so when two are set in a row, an observer that
     * attaches later receives only the last one.
     */
    sealed class UiEvent {
        data class Toast(@StringRes val textResId: Int) : UiEvent()
        data class ErrorToast(val throwable: Throwable) : UiEvent()
        data object Finish : UiEvent()
        data class UpdateCollapsingToolbar(val user: User) : UiEvent()
        data object RefreshCollapsingToolbar : UiEvent()
        data class OpenActivityDetail(val activity: Activity, val from: String = "user_detail") : UiEvent()
        data class OpenActivityList(val user: User) : UiEvent()
        data class OpenBadgeDetail(val badge: Badge) : UiEvent()
        data object OpenBadgeList : UiEvent()
        data class OpenGuestUpdate(val needToast: Boolean = false) : UiEvent()
        data class OpenJournalDetail(val journal: Journal, val from: String = "user_detail") : UiEvent()
        data class OpenJournalList(val userId: Long) : UiEvent()
        data class OpenMemoList(val userId: Long) : UiEvent()
        data class OpenMemoDetail(val memoId: Long, val showMapButton: Boolean = true, val from: String = "user_detail") : UiEvent()
        data class OpenMyActivityList(val userId: Long) : UiEvent()
        data class OpenOfficialPromotionList(val user: User) : UiEvent()
        data class OpenOfficialRelatedActivityList(val user: User) : UiEvent()
        data class OpenOtherUserBadgeList(val user: User) : UiEvent()
        data class OpenPremiumLp(val from: String = "mypage") : UiEvent()
        data object OpenPremiumPurchase : UiEvent()
        data class OpenWebView(val url: String) : UiEvent()
        data class UpdateMenu(val user: User) : UiEvent()
    }

    data class UiState(
        val throwable: Throwable? = null,
        val isReadMoreOpen: Boolean = false,
        val user: User,
        val account: Account? = null,
        val challengeBadgeCount: Int? = null,
        val hasUnUploadedActivity: Boolean? = null,
        val isInsured: Boolean? = null,
        val secondLoadUiState: SecondLoadUiState? = null,
    ) {
        /**
         * Stays null until both hasUnUploadedActivity and isInsured are non-null. load() clears
         * both to null, so this is null until the first stage lands, and the page then sees null
         * for hasUnUploadedActivity.
         */
        val firstLoadUiState: FirstLoadUiState?
            get() {
                return FirstLoadUiState(
                    user = user,
                    account = account,
                    challengeBadgeCount = challengeBadgeCount,
                    hasUnUploadedActivity = hasUnUploadedActivity ?: return null,
                    isInsured = isInsured ?: return null,
                )
            }
    }

    data class FirstLoadUiState(
        val user: User,
        val account: Account?,
        val challengeBadgeCount: Int?,
        val hasUnUploadedActivity: Boolean,
        val isInsured: Boolean,
    )

    /**
     * Holds everything from the second stage. Its nullable fields stay null when their request was
     * skipped.
     */
    data class SecondLoadUiState(
        val statisticTotal: StatisticTotal?,
        val pointAccount: PointAccount?,
        val pointExpire: PointExpire?,
        val activities: List<Activity>,
        val journals: List<Journal>,
        val memos: List<Memo>,
        val officialRelatedActivitiesResponse: ActivitiesResponse?,
        val officialPromotionsResponse: PromotionsResponse?,
    )

    /**
     * The returned user replaces the user in state and refreshes the menu. A failure only raises
     * an error toast and leaves the state as it was.
     */
    private fun launchLoad(block: suspend () -> User) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> mutableEvents.value = UiEvent.ErrorToast(throwable) }) {
            val user = block()
            mutableState.value = mutableState.value?.copy(user = user)
            mutableEvents.value = UiEvent.UpdateMenu(user)
        }
    }

    /**
     * Its requests run in parallel inside coroutineScope, so one failure cancels the others and
     * throws to load()'s handler.
     */
    private suspend fun loadFirstState(unUploadedActivities: List<Activity>): FirstLoadUiState = coroutineScope {
        // An official account is read through the officials endpoint.
        val userAsync = async { if (user.isOfficial) officialUseCase.getOfficialUser(user.id) else userUseCase.loadUser(user.id) }
        // The result is nullable, and a null Deferred leaves its field null.
        val accountAsync = runIf(isPremium) { async { userUseCase.getAccount() } }
        val insuranceUsageStatusAsync = runIf(isPremium) { async { insuranceRepository.fetchInsuranceUsageStatus() } }
        // Counts only the badges returned. For example, five challenge badges give a count of 5.
        val challengeBadgeCounAsync = runIf(isPremium) { async { badgeUseCase.getChallengeBadges().badges.size } }

        // A missing insurance response or usage status falls back to false, so isInsured is always
        // set once this stage finishes.
        FirstLoadUiState(
            user = userAsync.await(),
            account = accountAsync?.await(),
            challengeBadgeCount = challengeBadgeCounAsync?.await(),
            hasUnUploadedActivity = unUploadedActivities.isNotEmpty(),
            isInsured = insuranceUsageStatusAsync?.await()?.usageStatus?.isInsured ?: false,
        )
    }

    /**
     * Runs its requests in parallel like the first stage. The list requests always run, and the
     * official requests depend on fields of the user loaded in the first stage.
     */
    private suspend fun loadSecondState(unUploadedActivities: List<Activity>): SecondLoadUiState = coroutineScope {
        val statisticAsync = runIf(isPremium) { async { statisticUseCase.getMyStatisticTotal() } }
        val pointAccountAsync = runIf(isPremium) { async { domoUseCase.refreshPointAccount() } }
        val pointExpiresAsync = runIf(isPremium) { async { domoUseCase.getPointBalances(false) } }
        val activitiesAsync = async {
            activityUseCase.getUserActivities(
                userId = user.id,
                period = null,
            )
        }
        val journalsAsync = async {
            journalUseCase.getJournalsByUser(
                userId = user.id,
                pageIndex = null,
                perPage = 7,
            )
        }
        val memosAsync = async {
            memoUseCase.getMemos(
                userId = user.id,
                page = 1,
                perPage = 7,
            )
        }
        // Requested only for an official user with at least one tag, and fetched from the start
        // with an empty cursor.
        val officialRelatedActivitiesAsync = runIf(user.isOfficial && !user.tags.isNullOrEmpty()) {
            async {
                officialUseCase.fetchOfficialActivities(
                    officialId = user.id,
                    cursor = "",
                    limit = 7,
                )
            }
        }
        // A null promotionCount counts as zero, so the request is skipped.
        val officialPromotionsAsync = runIf(user.isOfficial && (user.promotionCount ?: 0) > 0) {
            async {
                officialUseCase.fetchOfficialPromotions(
                    officialId = user.id,
                    cursor = 1,
                    limit = 3,
                )
            }
        }

        // Only the first point balance is kept, and an empty list gives null.
        SecondLoadUiState(
            statisticTotal = statisticAsync?.await()?.statisticTotal,
            pointAccount = pointAccountAsync?.await(),
            pointExpire = pointExpiresAsync?.await()?.pointBalances?.getOrNull(0),
            activities = buildActivityList(activitiesAsync.await().activities, unUploadedActivities),
            journals = journalsAsync.await().journals,
            memos = memosAsync.await().memos,
            officialRelatedActivitiesResponse = officialRelatedActivitiesAsync?.await(),
            officialPromotionsResponse = officialPromotionsAsync?.await(),
        )
    }

    /**
     * The unuploaded activities come first and the total is capped at 8. For example, 3 unuploaded
     * and 10 loaded activities give the 3 unuploaded plus the first 5 loaded. Other users' pages
     * ignore unuploaded activities.
     */
    private fun buildActivityList(activities: List<Activity>, unUploadedActivities: List<Activity>): List<Activity> =
        if (isPremium) (unUploadedActivities + activities).take(8)
        else activities.take(8)

    /**
     * Keeps whatever data is already in state and adds the throwable, so the rows can show the
     * error beside the earlier content.
     */
    private fun showError(e: Throwable) {
        mutableEvents.value = UiEvent.ErrorToast(e)
        mutableEvents.value = UiEvent.RefreshCollapsingToolbar
        mutableState.value = mutableState.value?.copy(throwable = e)
    }

    /**
     * Swaps in the memo with the same id. It does nothing before the second stage has loaded, and
     * it never adds a memo that is not already listed.
     */
    fun updateMemo(memo: Memo) {
        mutableState.apply {
            val uiState = value ?: return
            val loadUiState = uiState.secondLoadUiState ?: return
            val memos = loadUiState.memos.map { if (it.id == memo.id) memo else it }
            val next = loadUiState.copy(memos = memos)
            value = uiState.copy(secondLoadUiState = next)
        }
    }

    /**
     * Reads the current user synchronously and puts it in state without a network call.
     */
    fun reloadUser() {
        val user = userUseCase.requireUser()
        mutableState.apply {
            value = value?.copy(user = user)
        }
    }

    fun followUser() {
        launchLoad {
            userUseCase.followUser(user.id)
        }
    }

    fun unfollowUser() {
        launchLoad {
            userUseCase.unfollowUser(user.id)
        }
    }

    /**
     * Unuploaded activities are read on the calling thread before the coroutine starts, and both
     * stages share the same list.
     */
    override fun load() {
        val unUploadedActivities = if (isPremium) activityUseCase.getUnUploadedActivities() else emptyList()

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> showError(throwable) }) {
            // Clears the loaded fields, the error and the second stage, but keeps the user, the
            // challenge badge count and isReadMoreOpen, so the header stays visible while loading.
            mutableState.value = mutableState.value?.copy(throwable = null, account = null, hasUnUploadedActivity = null, isInsured = null, secondLoadUiState = null)
            val firstUiState = loadFirstState(unUploadedActivities)
            // The toolbar receives the freshly loaded user before the state copy below is written.
            mutableEvents.value = UiEvent.UpdateCollapsingToolbar(firstUiState.user)
            mutableEvents.value = UiEvent.RefreshCollapsingToolbar
            mutableState.value = mutableState.value?.copy(
                user = firstUiState.user,
                account = firstUiState.account,
                challengeBadgeCount = firstUiState.challengeBadgeCount,
                hasUnUploadedActivity = firstUiState.hasUnUploadedActivity,
                isInsured = firstUiState.isInsured
            )
            // The second stage starts only after the first stage has been applied. An exception in
            // either stage reaches showError, and any first-stage data already written stays in
            // state. The result is written onto the state as it is when the stage finishes.
            val secondLoadUiState = loadSecondState(unUploadedActivities)
            mutableState.value = mutableState.value?.copy(secondLoadUiState = secondLoadUiState)
        }
    }

    override fun onActivityClick(activity: Activity) {
        mutableEvents.value = UiEvent.OpenActivityDetail(activity)
    }


    /**
     * The current user is sent to their own activity list. Any other user's list is opened by
     * User.
     */
    override fun onActivityTitleClick() {
        if (isPremium) {
            mutableEvents.value = UiEvent.OpenMyActivityList(user.id)
        } else {
            mutableEvents.value = UiEvent.OpenActivityList(user)
        }
    }

    override fun onBadgeClick(badge: Badge) {
        mutableEvents.value = UiEvent.OpenBadgeDetail(badge)
    }

    /**
     * Uses the same isPremium split as onActivityTitleClick.
     */
    override fun onBadgeListClick() {
        if (isPremium) {
            mutableEvents.value = UiEvent.OpenBadgeList
        } else {
            mutableEvents.value = UiEvent.OpenOtherUserBadgeList(user)
        }
    }

    /**
     * Each tap on an empty section opens a fixed help page in the web view.
     */
    override fun onEmptyActivityClick() {
        mutableEvents.value = UiEvent.OpenWebView("https://help.example/hc/ja/articles/900000911666")
    }

    override fun onEmptyBadgeClick() {
        mutableEvents.value = UiEvent.OpenWebView("https://help.example/hc/ja/articles/360040618372")
    }

    override fun onEmptyJournalClick() {
        mutableEvents.value = UiEvent.OpenWebView("https://help.example/hc/ja/articles/900001657403")
    }

    override fun onEmptyMemoClick() {
        mutableEvents.value = UiEvent.OpenWebView("https://help.example/hc/ja/articles/900002566446")
    }

    override fun onGuestUpdate() {
        mutableEvents.value = UiEvent.OpenGuestUpdate()
    }

    /**
     * A missing isInsured counts as not insured.
     */
    fun onInsuranceBannerClick() {
        val isInsured = mutableState.value?.isInsured == true

        // The base URL depends on insurance status, and fixed tracking query parameters are
        // appended to it.
        val url =
            UrlBuilder.getInsuranceUrlOrMypage(isInsured) +
                    "?utm_source=hikeapp&utm_medium=app&utm_campaign=mypage_banner"
        mutableEvents.value = UiEvent.OpenWebView(url)
    }

    override fun onJournalClick(journal: Journal) {
        mutableEvents.value = UiEvent.OpenJournalDetail(journal)
    }

    override fun onJournalTitleClick() {
        mutableEvents.value = UiEvent.OpenJournalList(user.id)
    }

    override fun onMemoClick(memo: Memo) {
        mutableEvents.value = UiEvent.OpenMemoDetail(memoId = memo.id)
    }

    override fun onMemoTitleClick() {
        mutableEvents.value = UiEvent.OpenMemoList(user.id)
    }

    override fun onOfficialPromotionClick(promotion: OfficialPromotion) {
        mutableEvents.value = UiEvent.OpenWebView(UrlBuilder.getPromotionUrl(promotion.id))
    }

    override fun onOfficialPromotionTitleClick() {
        mutableEvents.value = UiEvent.OpenOfficialPromotionList(user)
    }

    override fun onOfficialRelatedActivityTitleClick() {
        mutableEvents.value = UiEvent.OpenOfficialRelatedActivityList(user)
    }

    /**
     * Reads the user's own isPremium(), not the isPremium field set at construction.
     */
    fun onPremiumBannerClick() {
        mutableEvents.value = if (user.isPremium()) UiEvent.OpenPremiumPurchase else UiEvent.OpenPremiumLp()
    }

    override fun onReadMoreClick() {
        mutableState.apply {
            value = value?.copy(isReadMoreOpen = true)
        }
    }

    /**
     * Shows the toast at once and runs the upload on the IO dispatcher. Nothing here reloads the
     * page afterwards.
     */
    override fun onUnUploadedActivityClick() {
        mutableEvents.value = UiEvent.Toast(R.string.uploading_activities)
        viewModelScope.launch(Dispatchers.IO + ExceptionHandler()) {
            activityUploadPresenter.uploadActivitiesSync()
        }
    }

    /**
     * Retrying repeats the whole two-stage load from the start.
     */
    override fun retry() {
        load()
    }

    fun blockUser() {
        launchLoad { userUseCase.blockUser(user.id) }
    }

    fun unblockUser() {
        launchLoad { userUseCase.unblockUser(user.id) }
    }

    /**
     * Uses the same id-based replacement as updateMemo, and also does nothing before the second
     * stage has loaded.
     */
    fun updateActivity(activity: Activity) {
        mutableState.apply {
            val uiState = value ?: return
            val loadUiState = uiState.secondLoadUiState ?: return
            val activities = loadUiState.activities.map { if (it.id == activity.id) activity else it }
            val next = loadUiState.copy(activities = activities)
            value = uiState.copy(secondLoadUiState = next)
        }
    }

    fun setChallengeBadgeCount(count: Int) {
        mutableState.apply {
            value = value?.copy(challengeBadgeCount = count)
        }
    }

    /**
     * Refreshes only the point fields, and only on the current user's own page. Both requests run
     * in parallel and the result is written onto the latest state. If the second stage has not
     * loaded yet, the results are dropped.
     */
    fun loadPointAccount() {
        if (!userUseCase.isCurrentUserId(user.id)) return

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> mutableEvents.value = UiEvent.ErrorToast(throwable) }) {
            val pointAccountAsync = async { domoUseCase.refreshPointAccount() }
            val pointBalancesAsync = async { domoUseCase.getPointBalances(false) }
            val pointAccount = pointAccountAsync.await()
            val pointExpire = pointBalancesAsync.await().pointBalances.getOrNull(0)
            val uiState = mutableState.value ?: return@launch
            val secondLoadUiState = uiState.secondLoadUiState ?: return@launch
            mutableState.value = uiState.copy(
                secondLoadUiState = secondLoadUiState.copy(
                    pointAccount = pointAccount,
                    pointExpire = pointExpire
                )
            )
        }
    }

    /**
     * Uses the same id-based replacement as updateMemo, applied to the journal list.
     */
    fun updateJournal(journal: Journal) {
        mutableState.apply {
            val uiState = value ?: return
            val loadUiState = uiState.secondLoadUiState ?: return
            val journals = loadUiState.journals.map { if (it.id == journal.id) journal else it }
            val next = loadUiState.copy(journals = journals)
            value = uiState.copy(secondLoadUiState = next)
        }
    }

    companion object
}
