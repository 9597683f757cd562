/*
 * Loads recommended users as list items built by UserSectionItemBuilder from a remote-config A/B
 * test group, and publishes them through uiState, with one-shot UI requests going through events.
 * The builder gets this view model as its callback, so taps, follow toggles and checkbox clicks
 * come back into the handlers below. Each handler rewrites the matching items and publishes a
 * copied UiState. load must run first: until it sets items, the follow, checkbox and follow-all
 * paths stop early.
 */
package app.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppAnalytics
import app.analytics.RemoteConfigManager
import app.badge.ui.UserSectionItemBuilder
import app.res.ResourceIds
import app.ui.listitem.ListItem2
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.UserSectionsResponse
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * おすすめユーザーを表示するViewModel
 */
class RecommendedUsersViewModel(
    private val userUseCase: UserUseCase,
    private val remoteConfig: RemoteConfigManager,
    private val firebaseTracker: AppAnalytics,
) : ViewModel(), UserSectionItemBuilder.UserSectionCallback {
    /**
     * items stays null until load first runs; showFollowAllErrorMessage is set only by followAll
     * when nothing is checked.
     */
    data class UiState(
        val items: List<ListItem2>? = null,
        val showFollowAllErrorMessage: Boolean = false,
    )

    // 毎回 Remote Config から取得する
    private val abTestGroup get() = remoteConfig.getAbTestGroup()

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    /**
     * Unlike abTestGroup, this is read once at construction and keeps that value for the view
     * model's lifetime.
     */
    val isFollowAllEnabled = abTestGroup.isCheckbox

    sealed interface RecommendedUsersEvent {
        data class ShowErrorToast(
            val throwable: Throwable,
        ) : RecommendedUsersEvent

        data object DismissBottomSheet : RecommendedUsersEvent

        data object ShowProgress : RecommendedUsersEvent

        data object DismissProgress : RecommendedUsersEvent

        data class ShowRidgeSuccessToast(
            @StringRes val stringResId: Int,
        ) : RecommendedUsersEvent

        data class ShowUserDetail(
            val user: User,
        ) : RecommendedUsersEvent
    }

    /**
     * Starts with no value; each assignment replaces the previous event as the held value.
     */
    private val _events: MutableLiveData<RecommendedUsersEvent?> = MutableLiveData()
    val events: LiveData<RecommendedUsersEvent?> = _events

    /**
     * A followed user is unfollowed; otherwise the follow is logged and sent. The returned User
     * replaces the entry with the same id in every UserCarouselItem: for example, users [A, B]
     * with B toggled become [A, B'], where B' is the returned copy. Other item types are
     * unchanged, and any failure posts ShowErrorToast and leaves items as they were.
     */
    override fun onUserFollowed(user: User) {
        val errorHandler =
            CoroutineExceptionHandler { _, throwable ->
                _events.value = RecommendedUsersEvent.ShowErrorToast(throwable)
            }
        viewModelScope.launch(errorHandler) {
            val follow: User =
                if (user.isFollow) {
                    userUseCase.unfollowUser(user.id)
                } else {
                    firebaseTracker.logFollow(user.id, "recommended_users_sheet")
                    userUseCase.followUser(user.id)
                }
            // Items are read after the call returns, so checkbox toggles made meanwhile are kept;
            // with no items the result is dropped.
            val items = _uiState.value?.items ?: return@launch
            val newItems =
                items.map { item ->
                    when (item) {
                        is ListItem2.UserCarouselItem ->
                            item.copy(
                                users =
                                    item.users
                                        .map { if (it.id == follow.id) follow else it },
                            )

                        else -> item
                    }
                }
            _uiState.value = _uiState.value?.copy(items = newItems)
        }
    }

    /**
     * Flips isChecked only on a UserCheckboxItem whose user id matches: an unchecked item becomes
     * checked, and a second click unchecks it. Carousel items are untouched.
     */
    override fun onUserCheckboxClicked(user: User) {
        val items = _uiState.value?.items ?: return
        val newItems =
            items.map { item ->
                when (item) {
                    is ListItem2.UserCheckboxItem -> {
                        if (item.user.id == user.id) {
                            item.copy(isChecked = !item.isChecked)
                        } else {
                            item
                        }
                    }

                    else -> item
                }
            }
        _uiState.value = _uiState.value?.copy(items = newItems)
    }

    /**
     * The loading list is shown at once and later replaced by either the result list or the error
     * list.
     */
    fun load() {
        // まずローディング表示
        _uiState.value =
            _uiState.value?.copy(
                items =
                    UserSectionItemBuilder.buildUserSectionItems(
                        abcTestPattern = abTestGroup,
                        isLoading = true,
                        callback = this,
                    ),
            )

        // On failure, the loading items are replaced by items built with isLoading false and the
        // thrown error.
        val errorHandler =
            CoroutineExceptionHandler { _, throwable ->
                _uiState.value =
                    _uiState.value?.copy(
                        items =
                            UserSectionItemBuilder.buildUserSectionItems(
                                abcTestPattern = abTestGroup,
                                isLoading = false,
                                error = throwable,
                                callback = this,
                            ),
                    )
            }
        viewModelScope.launch(errorHandler) {
            // The group id comes from the same test group the items are built for.
            val featuredUserGroups =
                userUseCase.getFeaturedUserGroups(abTestGroup.featuredUserGroupsId)
            val items =
                UserSectionItemBuilder.buildUserSectionItems(
                    abcTestPattern = abTestGroup,
                    isLoading = false,
                    response = UserSectionsResponse(featuredUserGroups),
                    callback = this@RecommendedUsersViewModel,
                )
            _uiState.value = _uiState.value?.copy(items = items)
        }
    }

    override fun onUserClicked(user: User) {
        _events.value = RecommendedUsersEvent.ShowUserDetail(user)
    }

    /**
     * Collects the ids of checked UserCheckboxItem entries only. For example, three checkbox items
     * with the first and third checked send two follow requests.
     */
    fun followAll() {
        val items = _uiState.value?.items ?: return
        val userItems = items.filterIsInstance<ListItem2.UserCheckboxItem>()
        val userIds =
            userItems.filter { it.isChecked }.map {
                it.user.id
            }

        // With nothing checked, it only raises the error-message flag: no progress event and no
        // requests.
        if (userIds.isEmpty()) {
            _uiState.value = _uiState.value?.copy(showFollowAllErrorMessage = true)
            return
        }
        _events.value = RecommendedUsersEvent.ShowProgress
        // Reached only by exceptions not caught per user; progress is dismissed before the error
        // toast so the spinner does not stay up.
        val errorHandler =
            CoroutineExceptionHandler { _, throwable ->
                _events.value = RecommendedUsersEvent.DismissProgress
                _events.value = RecommendedUsersEvent.ShowErrorToast(throwable)
            }
        viewModelScope.launch(errorHandler) {
            // One async per id runs the follows concurrently. Each catches its own Exception, so
            // one failed follow neither cancels the others nor fails awaitAll.
            userIds
                .map { userId ->
                    async {
                        @Suppress("TooGenericExceptionCaught")
                        try {
                            firebaseTracker.logFollow(
                                userId,
                                "recommended_users_sheet",
                            )
                            userUseCase.followUser(userId)
                        } catch (_: Exception) {
                            // 個別のフォロー失敗は無視する
                        }
                    }
                }.awaitAll()
            // Runs once every request has finished, whether or not each succeeded, so the success
            // toast and sheet dismissal also follow partial failures.
            _events.value = RecommendedUsersEvent.DismissProgress
            _events.value =
                RecommendedUsersEvent.ShowRidgeSuccessToast(ResourceIds.followAllSuccessMessage)
            _events.value = RecommendedUsersEvent.DismissBottomSheet
        }
    }
}
