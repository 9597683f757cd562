/*
 * Backs a user profile screen: one UiState sits in a MutableLiveData, and each change is rebuilt
 * into adapter items through ItemsGenerator, with this class as the click callback. load() fills
 * the state in two phases inside viewModelScope. The first phase fetches the user, badges, account
 * and insurance concurrently; the second fetches statistics, points, activities, journals, memos
 * and official content. Account, points, statistics and insurance are requested only when the
 * shown user is the signed-in one (isSelf). Clicks and results become one-shot Event values on the
 * separate events LiveData, and the launch* functions run follow/block and refresh work in a
 * caller-supplied scope whose handlers turn failures into ErrorToast.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.badge.ui.ItemsGenerator
import app.cymefen.core.UrlBuilder
import app.res.R
import bus.RxBus
import event.UserEvent
import jp.co.cymefen.data.repository.PreferenceRepository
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
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.PromotionsResponse
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BadgeUseCase
import jp.co.cymefen.domain.usecase.CommentUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.ReactionUseCase
import jp.co.cymefen.domain.usecase.StatisticUseCase
import jp.co.cymefen.domain.usecase.SubscriptionUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.runIfNeeded
import jp.co.cymefen.view.activity.BadgeCollectionActivity
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.presenter.ActivityUploadPresenter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * savedStateHandle is read only while initializing user, while itemsGenerator is captured by the
 * uiStateLiveData mapping and used on every state change.
 */
class UserDetailViewModel2(
    savedStateHandle: SavedStateHandle,
    itemsGenerator: ItemsGenerator,
    private val preferenceRepository: PreferenceRepository,
    private val userUseCase: UserUseCase,
    private val badgeUseCase: BadgeUseCase,
    private val activityUseCase: ActivityUseCase,
    private val statisticUseCase: StatisticUseCase,
    private val journalUseCase: JournalUseCase,
    private val memoUseCase: MemoUseCase,
    private val officialUseCase: OfficialUseCase,
    private val domoUseCase: DomoUseCase,
    private val activityUploadPresenter: ActivityUploadPresenter,
    private val insuranceUseCase: InsuranceUseCase,
    private val rxBus: RxBus,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val reactionUseCase: ReactionUseCase,
    private val commentUseCase: CommentUseCase,
) : ViewModel(), UserDetailAdapter.Callback {
    /**
     * Null fields mean "not loaded yet". hasUnUploadedActivity is null until the first phase
     * finishes, secondLoadUiState is null until the second finishes, and throwable is set only by
     * handleError.
     */
    data class UiState(
        val throwable: Throwable?,
        val isReadMoreOpen: Boolean,
        val user: User,
        val account: Account?,
        val profileBadges: List<Badge>?,
        val challengeBadgeCount: Int?,
        val hasUnUploadedActivity: Boolean?,
        val cymefenInsuranceContract: OutdoorInsuranceContract?,
        val userPopularInsuranceProduct: UserPopularInsuranceProduct?,
        val isFriendReferralDotSeen: Boolean,
        val secondLoadUiState: SecondLoadUiState?
    ) {
        fun toFirstLoadUiState(): FirstLoadUiState? {
            // A null hasUnUploadedActivity means the first phase has not completed, either before
            // the first load or just after load() resets it, so no first-load state can be built.
            if (hasUnUploadedActivity == null) return null
            return FirstLoadUiState(
                user,
                account,
                profileBadges,
                challengeBadgeCount,
                hasUnUploadedActivity,
                cymefenInsuranceContract,
                userPopularInsuranceProduct,
            )
        }
    }

    /**
     * Result of loadFirstLoadState. Here hasUnUploadedActivity is non-null, while account,
     * challengeBadgeCount and both insurance fields stay null when the shown user is not the
     * signed-in one.
     */
    data class FirstLoadUiState(
        val user: User,
        val account: Account?,
        val profileBadges: List<Badge>?,
        val challengeBadgeCount: Int?,
        val hasUnUploadedActivity: Boolean,
        val cymefenInsuranceContract: OutdoorInsuranceContract?,
        val userPopularInsuranceProduct: UserPopularInsuranceProduct?,
    )

    /**
     * Result of loadSecondLoadState. statisticTotal, pointAccount and pointExpire are null for
     * other users, the two official responses are null unless their official-user conditions hold,
     * and activities holds at most PREVIEW_COUNT items.
     */
    data class SecondLoadUiState(
        val statisticTotal: StatisticTotal?,
        val pointAccount: PointAccount?,
        val pointExpire: PointExpire?,
        val activities: List<Activity>,
        val journals: List<Journal>,
        val memos: List<Memo>,
        val officialRelatedActivitiesResponse: ActivitiesResponse?,
        val officialPromotionsResponse: PromotionsResponse?
    )

    /**
     * Commands for the view to act on once, such as navigation, toasts and menu or toolbar
     * updates, posted through uiEvents.
     */
    sealed class Event {
        data class OpenGuestUpdate(val needToast: Boolean = false) : Event()
        data object Finish : Event()
        data object OpenCymefenInsuranceAndRescueSupportSettingsActivity : Event()
        data class UpdateMenu(val user: User) : Event()
        data object OpenFriendReferralActivity : Event()
        data object OpenProfileBadgeEdit : Event()
        data class OpenBadgeList(
            val tabPosition: BadgeCollectionActivity.TabPosition
        ) : Event()

        data class OpenOtherUserBadgeList(val user: User) : Event()
        data class UpdateCollapsingToolbar(val user: User) : Event()
        data object RefreshCollapsingToolbar : Event()
        /**
         * from defaults to "user_detail" so the detail screen can tell where it was opened from;
         * OpenJournalDetail and OpenMemoDetail follow the same pattern.
         */
        data class OpenActivityDetail(val activity: Activity, val from: String = "user_detail") : Event()
        data class OpenMyActivityList(val userId: Long) : Event()
        data class OpenActivityList(val user: User) : Event()
        data class OpenBadgeDetail(val badge: Badge) : Event()
        data class Toast(val textResId: Int) : Event()
        data class OpenJournalList(
            val userId: Long
        ) : Event()

        data class OpenJournalDetail(
            val journal: Journal,
            val from: String = "user_detail"
        ) : Event()

        data class OpenMemoDetail(
            val memoId: Long,
            val showMapButton: Boolean = true,
            val from: String = "user_detail"
        ) : Event()

        data class OpenMemoList(
            val userId: Long
        ) : Event()

        data class OpenWebView(val url: String) : Event()
        data class OpenOfficialPromotionList(val user: User) : Event()
        data class OpenOfficialRelatedActivityList(val user: User) : Event()
        data class ErrorToast(val throwable: Throwable) : Event()
        data object OpenInsuranceAndRescueSupportSettingsActivity : Event()
    }

    /**
     * Only this class writes events; the view observes the read-only events alias.
     */
    private val uiEvents = MutableLiveData<Event>()
    val events: LiveData<Event> = uiEvents

    /**
     * The user comes from the "user" saved-state entry, or else from userUseCase.requireUser().
     * Only an IllegalStateException posts the Toast and Finish events; any other Exception falls
     * back to the placeholder user without an event.
     */
    private val user: User = try {
        savedStateHandle.get<User>("user") ?: userUseCase.requireUser()
    } catch (e: Exception) {
        if (e is IllegalStateException) {
            uiEvents.value = Event.Toast(R.string.error_505)
            uiEvents.value = Event.Finish
        }
        // Finishするのでインスタンスはダミーでok
        User(0)
    }
    /**
     * Starts from cached preference values so the screen can render before any request returns.
     * Cached profile badges are used only when the shown user is the signed-in one, and
     * challengeBadgeCount and hasUnUploadedActivity start as null.
     */
    private val uiState: MutableLiveData<UiState> = MutableLiveData(
        UiState(
            throwable = null,
            isReadMoreOpen = false,
            user = user,
            account = preferenceRepository.getAccount(),
            profileBadges = if (userUseCase.isCurrentUserId(user.id)) preferenceRepository.myProfileBadgesCache else null,
            challengeBadgeCount = null,
            hasUnUploadedActivity = null,
            cymefenInsuranceContract = preferenceRepository.outdoorInsuranceContract,
            userPopularInsuranceProduct = preferenceRepository.userPopularInsuranceProduct,
            isFriendReferralDotSeen = preferenceRepository.isFriendReferralDotSeen,
            secondLoadUiState = null
        )
    )
    /**
     * Computed once, through getUser(), which reads uiState.value. It must stay declared after
     * uiState, because Kotlin initializes properties in declaration order and uiState would not
     * yet exist.
     */
    val isSelf: Boolean = userUseCase.isCurrentUserId(getUser().id)

    /**
     * Every assignment to uiState, including each copy step in load(), triggers a full rebuild of
     * the item list, with this passed as the callback.
     */
    val uiStateLiveData = uiState.map { uiState ->
        itemsGenerator.buildUserDetailItems(getUser(), uiState, this)
    }

    /**
     * Unuploaded activities are read synchronously before the coroutine starts, and only for the
     * signed-in user; others get an empty list. Any exception in either phase goes to handleError,
     * and a failure in the first phase means the second never runs.
     */
    override fun load() {
        val unUploadedActivities =
            if (isSelf) activityUseCase.getUnUploadedActivities() else listOf()
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> handleError(throwable) }) {
            // 前回の読み込み結果をリセットし、保存済みの保険情報を反映する
            uiState.value = uiState.value?.copy(
                throwable = null,
                account = null,
                hasUnUploadedActivity = null,
                cymefenInsuranceContract = preferenceRepository.outdoorInsuranceContract,
                userPopularInsuranceProduct = preferenceRepository.userPopularInsuranceProduct,
                isFriendReferralDotSeen = preferenceRepository.isFriendReferralDotSeen,
                secondLoadUiState = null
            )

            // Suspends until every first-phase request has finished. A failure in any of them
            // cancels the rest and rethrows into the launch handler.
            val firstLoadUiState = loadFirstLoadState(
                unUploadedActivities,
            )

            // setValue delivers to active observers immediately, so both events reach an observing
            // view in this order. Without an active observer, LiveData keeps only the last value.
            uiEvents.value = Event.UpdateCollapsingToolbar(user = firstLoadUiState.user)
            uiEvents.value = Event.RefreshCollapsingToolbar

            // isReadMoreOpen and isFriendReferralDotSeen are not part of the first phase and keep
            // their current values.
            uiState.value = uiState.value?.copy(
                user = firstLoadUiState.user,
                account = firstLoadUiState.account,
                profileBadges = firstLoadUiState.profileBadges,
                challengeBadgeCount = firstLoadUiState.challengeBadgeCount,
                hasUnUploadedActivity = firstLoadUiState.hasUnUploadedActivity,
                cymefenInsuranceContract = firstLoadUiState.cymefenInsuranceContract,
                userPopularInsuranceProduct = firstLoadUiState.userPopularInsuranceProduct,
            )

            // Runs only after the first-phase user is stored. getUser() inside loadSecondLoadState
            // therefore sees the freshly loaded user, whose isOfficial, tags and promotionCount
            // decide the official requests.
            uiState.value = uiState.value?.copy(secondLoadUiState = loadSecondLoadState(unUploadedActivities))
        }
    }

    /**
     * All async calls are children of coroutineScope, so they run concurrently and a failure in
     * one cancels its siblings. The self-only requests yield a nullable Deferred that is awaited
     * with ?. and leaves its field null when absent.
     */
    private suspend fun loadFirstLoadState(
        unUploadedActivities: List<Activity>,
    ): FirstLoadUiState = coroutineScope  {

        val userRequest = async { userUseCase.loadUser(getUser().id) }
        val profileBadgesRequest = async { badgeUseCase.getAppealBadges(getUser().id) }
        val account = runIfNeeded(isSelf) { async { userUseCase.loadAccount() } }
        val challengeBadgeCount = runIfNeeded(isSelf) {
            async {
                // Only the achieved ones among the challenge badges are counted. For example, 5
                // challenge badges of which 3 are achieved give 3.
                badgeUseCase.getChallengeBadges().badges.count { it.isAchieved }
            }
        }
        val cymefenInsuranceContract = runIfNeeded(isSelf) {
            async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
        }
        val userPopularInsuranceProduct =
            runIfNeeded(isSelf) { async { insuranceUseCase.fetchUserPopularInsuranceProduct() } }

        // The awaits run in sequence, but all requests are already running, so the total wait is
        // about the slowest request. hasUnUploadedActivity is true for a non-empty list, for
        // example two pending activities.
        FirstLoadUiState(
            user = userRequest.await(),
            account = account?.await(),
            profileBadges = profileBadgesRequest.await(),
            challengeBadgeCount = challengeBadgeCount?.await(),
            hasUnUploadedActivity = unUploadedActivities.isNotEmpty(),
            cymefenInsuranceContract = cymefenInsuranceContract?.await(),
            userPopularInsuranceProduct = userPopularInsuranceProduct?.await(),
        )
    }

    /**
     * Same concurrency and failure rules as loadFirstLoadState. Official activities are fetched
     * only for an official user with non-empty tags, and promotions only for an official user
     * whose promotionCount is above 0, where a null count counts as 0.
     */
    private suspend fun loadSecondLoadState(
        unUploadedActivities: List<Activity>,
    ): SecondLoadUiState = coroutineScope {
        val statistics = runIfNeeded(isSelf) { async { statisticUseCase.getMyStatisticTotal() } }
        val pointAccount = runIfNeeded(isSelf) { async { domoUseCase.refreshPointAccount() } }
        val pointExpire = runIfNeeded(isSelf) { async { domoUseCase.getPointBalances(false) } }

        val activitiesRequest = async { activityUseCase.getUserActivities(getUser().id, null) }
        val journalsRequest = async { journalUseCase.getJournalsByUser(getUser().id, null) }
        val memosRequest = async { memoUseCase.getMemos(getUser().id, 1) }
        val officialUserRequest = runIfNeeded(getUser().isOfficial && !getUser().tags.isNullOrEmpty()) {
            async { officialUseCase.fetchOfficialActivities(getUser().id, null) }
        }
        val officialPromotionRequest =
            runIfNeeded(getUser().isOfficial && (getUser().promotionCount ?: 0) > 0) {
                async { officialUseCase.fetchOfficialPromotions(getUser().id, 0) }
            }

        SecondLoadUiState(
            statisticTotal = statistics?.await()?.statisticTotal,
            pointAccount = pointAccount?.await(),
            pointExpire = pointExpire?.await()?.pointBalances?.getOrNull(0),
            activities = activitiesRequest.await().activities.mergeActivities(
                unUploadedActivities
            ),
            journals = journalsRequest.await().journals,
            memos = memosRequest.await().memos,
            officialRelatedActivitiesResponse = officialUserRequest?.await(),
            officialPromotionsResponse = officialPromotionRequest?.await()
        )
    }

    // 自分の場合は未アップロードの活動日記を先頭に加える
    private fun List<Activity>.mergeActivities(unUploadedActivities: List<Activity>): List<Activity> {
        if (isSelf) {
            // Unuploaded activities go first, then the list is cut to PREVIEW_COUNT. For example,
            // 3 unuploaded and 10 fetched give 13, which keeps the 3 unuploaded plus the first 5
            // fetched.
            return unUploadedActivities.plus(this).take(PREVIEW_COUNT)
        }
        // For other users the unuploaded list is ignored, and the fetched list is only capped at
        // PREVIEW_COUNT.
        return take(PREVIEW_COUNT)
    }

    /**
     * Posts the error toast and a toolbar refresh, then stores throwable in the state so the
     * generated items can reflect the error. retry() calls load(), which clears throwable again.
     */
    private fun handleError(throwable: Throwable) {
        uiEvents.value = Event.ErrorToast(throwable)
        uiEvents.value = Event.RefreshCollapsingToolbar
        uiState.value = uiState.value?.copy(throwable = throwable)
    }

    fun blockUser() {
        // blockUser, muteUser, unblockUser and unmuteUser all go through runUserAction, and each
        // use case returns the updated User.
        runUserAction { userUseCase.blockUser(getUser().id) }
    }

    fun muteUser() {
        runUserAction { userUseCase.muteUser(getUser().id) }
    }

    fun unblockUser() {
        runUserAction { userUseCase.unblockUser(getUser().id) }
    }

    fun unmuteUser() {
        runUserAction { userUseCase.unmuteUser(getUser().id) }
    }

    // ユーザーへの操作を実行し、結果のユーザーでメニューを更新する
    private fun runUserAction(action: suspend () -> User) {
        // A failure only posts ErrorToast and leaves the state unchanged. On success the state is
        // updated before UpdateMenu, so a handler calling getUser() already sees the new user.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            uiEvents.value = Event.ErrorToast(throwable)
        }) {
            val user = action()
            uiState.value = uiState.value?.copy(user = user)
            uiEvents.value = Event.UpdateMenu(user)
        }
    }

    fun getUser(): User {
        // uiState starts non-null and is only replaced by copies of a non-null value, so the
        // constructor user is a fallback for a null state only.
        return uiState.value?.user ?: user
    }

    fun markFriendReferralDotSeen() {
        // Persisting first means later reads of isFriendReferralDotSeen, in the initial state and
        // in the load() reset, also see true. The navigation event is posted last.
        preferenceRepository.isFriendReferralDotSeen = true
        uiState.value = uiState.value?.copy(isFriendReferralDotSeen = true)
        uiEvents.value = Event.OpenFriendReferralActivity
    }

    /**
     * Both insurance requests run concurrently and either failure posts ErrorToast. Unlike load(),
     * this is not limited to the signed-in user.
     */
    fun loadInsuranceInfo() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            uiEvents.value = Event.ErrorToast(throwable)
        }) {
            val outdoorInsuranceContractRequest = async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            val userPopularInsuranceProductRequest = async { insuranceUseCase.fetchUserPopularInsuranceProduct() }
            val outdoorInsuranceContract = outdoorInsuranceContractRequest.await()
            val userPopularInsuranceProduct = userPopularInsuranceProductRequest.await()

            // A missing contract or one reporting isNotContracted() opens the generic settings
            // screen; any other contract opens the Cymefen-specific one. The event is posted
            // before the state is updated.
            uiEvents.value = if (outdoorInsuranceContract == null || outdoorInsuranceContract.isNotContracted()) {
                Event.OpenInsuranceAndRescueSupportSettingsActivity
            } else {
                Event.OpenCymefenInsuranceAndRescueSupportSettingsActivity
            }

            uiState.value = uiState.value?.copy(
                cymefenInsuranceContract = outdoorInsuranceContract,
                userPopularInsuranceProduct = userPopularInsuranceProduct
            )
        }
    }

    fun openBadgeEdit() {
        // Own profile opens badge editing; anyone else's opens that user's badge list.
        uiEvents.value = if (isSelf) Event.OpenProfileBadgeEdit else Event.OpenOtherUserBadgeList(getUser())
    }

    fun replaceActivity(activity: Activity) {
        // Does nothing before the second phase has loaded. Every activity whose id matches is
        // replaced, and if none match the list stays the same apart from being a new copy.
        val currentUiState = uiState.value ?: return
        val secondLoadUiState = currentUiState.secondLoadUiState ?: return
        uiState.value = currentUiState.copy(
            secondLoadUiState = secondLoadUiState.copy(
                activities = secondLoadUiState.activities.map {
                    if (it.id == activity.id) activity else it
                }
            )
        )
    }

    fun setChallengeBadgeCount(challengeBadgeCount: Int) {
        // The value set here holds only until the next load() replaces it with the fetched count.
        uiState.value = uiState.value?.copy(challengeBadgeCount = challengeBadgeCount)
    }

    fun refreshPointBalance() {
        // Checks the user id against the signed-in user on each call instead of relying on the
        // cached isSelf.
        if (!userUseCase.isCurrentUserId(getUser().id)) return
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            uiEvents.value = Event.ErrorToast(throwable)
        }) {
            val pointAccountRequest = async { domoUseCase.refreshPointAccount() }
            val pointBalancesRequest = async { domoUseCase.getPointBalances(false) }
            val pointAccount = pointAccountRequest.await()
            val pointExpire = pointBalancesRequest.await().pointBalances.getOrNull(0)
            // The state is read only after both requests finish. If the second phase has not
            // loaded by then, the fetched points are discarded.
            val currentUiState = uiState.value ?: return@launch
            val secondLoadUiState = currentUiState.secondLoadUiState ?: return@launch
            uiState.value = currentUiState.copy(
                secondLoadUiState = secondLoadUiState.copy(
                    pointAccount = pointAccount,
                    pointExpire = pointExpire
                )
            )
        }
    }

    fun replaceJournal(journal: Journal) {
        // Same rules as replaceActivity, applied to journals matched by id.
        val currentUiState = uiState.value ?: return
        val secondLoadUiState = currentUiState.secondLoadUiState ?: return
        uiState.value = currentUiState.copy(
            secondLoadUiState = secondLoadUiState.copy(
                journals = secondLoadUiState.journals.map {
                    if (it.id == journal.id) journal else it
                }
            )
        )
    }

    fun replaceMemo(memo: Memo) {
        // Same rules as replaceActivity, applied to memos matched by id.
        val currentUiState = uiState.value ?: return
        val secondLoadUiState = currentUiState.secondLoadUiState ?: return
        uiState.value = currentUiState.copy(
            secondLoadUiState = secondLoadUiState.copy(
                memos = secondLoadUiState.memos.map {
                    if (it.id == memo.id) memo else it
                }
            )
        )
    }

    fun updateUser() {
        // Reads userUseCase.requireUser() synchronously and stores that user as the displayed one.
        uiState.value = uiState.value?.copy(user = userUseCase.requireUser())
    }

    override fun onActivityClick(activity: Activity) {
        uiEvents.value = Event.OpenActivityDetail(activity)
    }

    override fun onActivityTitleClick() {
        // Own profile opens the personal activity list by id; others open the list for the whole
        // User.
        if (isSelf) {
            uiEvents.value = Event.OpenMyActivityList(getUser().id)
        } else {
            uiEvents.value = Event.OpenActivityList(getUser())
        }
    }

    override fun onBadgeClick(badge: Badge) {
        uiEvents.value = Event.OpenBadgeDetail(badge)
    }

    override fun onBadgeListClick() {
        // With an achievedBadgeCount of 0 the badge list opens on the CAMPAIGN tab; any other
        // value opens the ALL tab.
        if (isSelf) {
            uiEvents.value = Event.OpenBadgeList(
                if (getUser().achievedBadgeCount == 0) {
                    BadgeCollectionActivity.TabPosition.CAMPAIGN
                } else BadgeCollectionActivity.TabPosition.ALL
            )
        } else {
            uiEvents.value = Event.OpenOtherUserBadgeList(getUser())
        }
    }

    override fun onEmptyActivityClick() {
        // Each empty-section click, here and in the next three callbacks, opens a fixed help
        // article in a web view.
        uiEvents.value =
            Event.OpenWebView("https://help.example/hc/ja/articles/900000911666")
    }

    override fun onEmptyBadgeClick() {
        uiEvents.value =
            Event.OpenWebView("https://help.example/hc/ja/articles/360040618372")
    }

    override fun onEmptyJournalClick() {
        uiEvents.value =
            Event.OpenWebView("https://help.example/hc/ja/articles/900001657403")
    }

    override fun onEmptyMemoClick() {
        uiEvents.value =
            Event.OpenWebView("https://help.example/hc/ja/articles/900002566446")
    }

    override fun onGuestUpdate() {
        // needToast keeps its default of false on this path.
        uiEvents.value =
            Event.OpenGuestUpdate()
    }

    override fun onJournalClick(journal: Journal) {
        uiEvents.value =
            Event.OpenJournalDetail(journal)
    }

    override fun onJournalTitleClick() {
        uiEvents.value =
            Event.OpenJournalList(getUser().id)
    }

    override fun onMemoClick(memo: Memo) {
        // Only the memo id is passed, with the map button shown by default.
        uiEvents.value =
            Event.OpenMemoDetail(memo.id)
    }

    override fun onMemoTitleClick() {
        uiEvents.value =
            Event.OpenMemoList(getUser().id)
    }

    override fun onOfficialPromotionClick(promotion: OfficialPromotion) {
        // The web view URL is built by UrlBuilder from the promotion id.
        uiEvents.value =
            Event.OpenWebView(UrlBuilder.getPromotionUrl(promotion.id))
    }

    override fun onOfficialPromotionTitleClick() {
        uiEvents.value =
            Event.OpenOfficialPromotionList(getUser())
    }

    override fun onOfficialRelatedActivityTitleClick() {
        uiEvents.value =
            Event.OpenOfficialRelatedActivityList(getUser())
    }

    override fun onReadMoreClick() {
        // Nothing shown closes it again, and load() leaves it as is, so the expanded text stays
        // open across reloads.
        uiState.value = uiState.value?.copy(isReadMoreOpen = true)
    }

    override fun onUnUploadedActivityClick() {
        // The toast is shown before the upload starts. Upload failures go to
        // LoggingExceptionHandler, not to the UI events.
        uiEvents.value = Event.Toast(R.string.main399)
        viewModelScope.launch(Dispatchers.IO + LoggingExceptionHandler()) {
            activityUploadPresenter.uploadActivitiesSync()
        }
    }

    override fun retry() {
        load()
    }

    companion object {
        /**
         * Maximum number of activities kept by mergeActivities.
         */
        const val PREVIEW_COUNT = 8
    }

    var isMe: Boolean = false

    /**
     * 取得処理で発生した例外を onLoadError に渡す
     */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key, private val viewModel: UserDetailViewModel2) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.onLoadError(exception)
        }
    }

    private fun onLoadError(throwable: Throwable) {
    }

    private fun userFetchLauncher(scope: CoroutineScope) = scope.async { userFetchCoroutine() }

    private suspend fun userFetchCoroutine() = userUseCase.loadAccount()

    /**
     * 保有バッジ数取得
     */
    private fun badgeCountLauncher(scope: CoroutineScope): Deferred<Int> {
        return scope.async { badgeCountCoroutine() }
    }

    private suspend fun badgeCountCoroutine(): Int {
        return badgeUseCase.getBadges().badges.size
    }

    private fun subscriptionFetchLauncher(scope: CoroutineScope) = scope.async { subscriptionFetchCoroutine() }

    private suspend fun subscriptionFetchCoroutine() = subscriptionUseCase.getSubscription()

    /**
     * 自分のページなら自分のリスト、それ以外は表示中ユーザーのリストを取得
     */
    private suspend fun timelineListLoader(): List<*> {
        if (isMe) {
            return badgeUseCase.loadMyProfileBadges()
        }
        return badgeUseCase.getAppealBadges(user.id)
    }

    /**
     * 表示するユーザー情報を取得
     * 公式ユーザーの場合は課金機能の可否を現在のユーザー情報から引き継ぐ
     */
    private suspend fun ownerUserLoader(): User {
        if (user.isOfficial) {
            val officialUser = officialUseCase.getOfficialUser(user.id)
            officialUser.paymentFuncAvailable = user.paymentFuncAvailable
            return officialUser
        }
        return userUseCase.loadUser(user.id)
    }

    private fun paymentStatusLauncher(scope: CoroutineScope) = scope.async { paymentStatusCoroutine() }

    private suspend fun paymentStatusCoroutine() = subscriptionUseCase.getPaymentStatus()

    private suspend fun checkinListCoroutine() = activityUseCase.getUserActivities(user.id, null)

    private suspend fun reactionFetchCoroutine() = reactionUseCase.getReactions(user.id, null, 8)

    private suspend fun commentFetchCoroutine() = commentUseCase.getComments(user.id, 0, 8)

    private fun reportLauncher(scope: CoroutineScope) = scope.async { reportCoroutine() }

    private suspend fun reportCoroutine() = officialUseCase.getReports(user.id, 0, 8)

    private fun likeLauncher(scope: CoroutineScope) = scope.async { likeCoroutine() }

    private suspend fun likeCoroutine() = officialUseCase.getLikes(user.id, null, 8)

    private suspend fun updateFollowState(apiCall: suspend () -> User) {
        // The follow, block and isFollowBack flags from the result are merged into the current
        // user only when the result's id matches the constructor user's id. A result for a
        // different id is ignored, and nothing is posted.
        val result = apiCall()
        if (user.id != result.id) return
        uiState.value = uiState.value?.copy(
            user = getUser().copy(
                isFollow = result.isFollow,
                isBlock = result.isBlock,
                isFollowBack = result.isFollowBack
            )
        )
        // Both posts pass the user read back from uiState, not result, so they carry the updated
        // flags.
        rxBus.post(UserEvent(getUser()))
        uiEvents.value = Event.UpdateMenu(getUser())
    }

    /**
     * Runs in the caller's scope rather than viewModelScope, and any failure is reported as
     * ErrorToast by UserViewModelErrorHandler.
     */
    fun launchLoadUserContents(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler(this)) {
        // Each request starts its own async job in this scope when invoked
        val requests = listOf<suspend () -> Deferred<Any?>>(
            { async { userUseCase.loadUser(user.id) } },
            { async { userUseCase.fetchUserSummary(false) } },
            { async { activityUseCase.getUserActivities(user.id, null) } }
        )
        // Invoking each lambda in map starts all three jobs before awaitAll, so they run
        // concurrently. awaitAll fails as soon as any of them fails.
        requests.map { it() }.awaitAll()
    }

    fun launchLoadBadges(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler(this)) {
        // Both badge requests run concurrently, and awaitAll completes only when both succeed.
        val badges = async { badgeUseCase.getBadges() }
        val badgeSummary = async { badgeUseCase.fetchBadgeSummary() }
        awaitAll(badges, badgeSummary)
    }

    fun launchRefreshUser(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler2(this)) {
        val userResult = async { userUseCase.loadUser(user.id) }
        val userSummary = async { userUseCase.fetchUserSummary(false) }
        // After awaitAll both jobs are complete, so userResult.await() returns immediately. Only
        // the loaded user is written into the state.
        awaitAll(userResult, userSummary)
        uiState.value = uiState.value?.copy(user = userResult.await())
    }

    fun launchFollowUser(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler(this)) {
        // Uses the follow-state merge; UserViewModelErrorHandler reports any failure.
        updateFollowState {
            userUseCase.followUser(user.id)
        }
    }

    fun launchUnfollowUser(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler2(this)) {
        // Same merge, with the id passed through toLong() and failures handled by
        // UserViewModelErrorHandler2.
        updateFollowState {
            userUseCase.unfollowUser(user.id.toLong())
        }
    }

    fun launchBlockUser(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler3(this)) {
        // Same merge, with failures handled by UserViewModelErrorHandler3.
        updateFollowState {
            userUseCase.blockUser(user.id)
        }
    }

    /**
     * Registered under CoroutineExceptionHandler.Key, so it becomes the exception handler of the
     * coroutine it is passed to. It reports uncaught failures as ErrorToast without touching
     * uiState.
     */
    class UserViewModelErrorHandler(
        private val viewModel: UserDetailViewModel2
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            viewModel.uiEvents.value = Event.ErrorToast(throwable)
        }
    }

    /**
     * Behaves the same as UserViewModelErrorHandler.
     */
    class UserViewModelErrorHandler2(
        private val viewModel: UserDetailViewModel2
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            viewModel.uiEvents.value = Event.ErrorToast(throwable)
        }
    }

    /**
     * Behaves the same as UserViewModelErrorHandler.
     */
    class UserViewModelErrorHandler3(
        private val viewModel: UserDetailViewModel2
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            viewModel.uiEvents.value = Event.ErrorToast(throwable)
        }
    }
}
