/*
 * Loads one page of users for the list type and id stored in saved state, and turns row taps into
 * dialog and navigation events for the fragment. loadPage publishes StartLoading and then either
 * LoadSuccess or LoadFailure through loadState, with fetchUsers choosing the source by
 * userListType. Follow, unfollow and unblock taps first emit a confirmation dialog event whose
 * callback runs the request only when the fragment invokes it. Finished actions are announced to
 * other screens through rxBus, and failures become ShowErrorToast events.
 */
package jp.co.cymefen.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.entity.response.UsersResponse
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.UserListAdapter
import jp.co.cymefen.view.model.UserListType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import bus.RxBus
import event.UserListUpdatedEvent as UserListRefresh
import event.UserUpdate

/**
 * Building this class throws IllegalStateException when "type" or "id" is missing from the saved
 * state, and valueOf throws IllegalArgumentException for an unknown type name.
 */
class UserListViewModel(
    savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    private val rxBus: RxBus,
) : ViewModel(),
    UserListAdapter.OnUserClickListener,
    UserListAdapter.OnUserFollowClickListener,
    UserListAdapter.OnUserUnblockClickListener {

    /**
     * 画面表示用データ
     */
    sealed class LoadState {
        data object StartLoading : LoadState()
        data class LoadFailure(
            val throwable: Throwable,
            val pageIndex: Int,
        ) : LoadState()

        /**
         * emptySearchDescriptionResId is always null as loadPage builds this case.
         */
        data class LoadSuccess(
            val usersResponse: UsersResponse,
            val isSearchMode: Boolean,
            @StringRes
            val emptyContentNameResId: Int,
            @StringRes
            val emptyContentDescriptionResId: Int,
            @StringRes
            val emptySearchDescriptionResId: Int?
        ) : LoadState()
    }

    /**
     * Fragmentのイベント用データ
     */
    sealed class UiEvent {
        data class OpenUserDetail(
            val user: User
        ) : UiEvent()

        /**
         * The callback sends no request by itself; the fragment must call it when the user
         * confirms.
         */
        data class ShowFollowDialog(
            val user: User,
            val onClickPositiveCallback: () -> Unit
        ) : UiEvent()

        data class ShowUnfollowDialog(
            val user: User,
            val onClickPositiveCallback: () -> Unit
        ) : UiEvent()

        data class ShowUnblockDialog(
            val user: User,
            val onClickPositiveCallback: () -> Unit
        ) : UiEvent()

        data class ShowErrorToast(
            val throwable: Throwable
        ) : UiEvent()

        /**
         * Carries the user that unblockUser returned, not the tapped instance.
         */
        data class RemoveUser(
            val user: User
        ) : UiEvent()
    }

    /**
     * A single slot where each load replaces the previous state, so observers see only the latest
     * one.
     */
    private val _loadState = MutableLiveData<LoadState>()
    val loadState: LiveData<LoadState> = _loadState

    private val _uiEvent = MutableLiveData<UiEvent>()
    val uiEvent: LiveData<UiEvent> = _uiEvent

    /**
     * ユーザー一覧のタイプ
     */
    val userListType: UserListType = UserListType.valueOf(
        savedStateHandle.get<String>("type") ?: error("This fragment must be set type.")
    )

    /**
     * ユーザーID・アクティビティID
     */
    private val id = savedStateHandle.get<Long>("id") ?: error("This fragment must be set id.")

    /**
     * ログイン中のユーザーID
     */
    val currentUserId = userUseCase.getUserId()

    /**
     * ユーザー一覧の取得条件
     */
    var userSearchParameter = UserSearchParameter()

    /**
     * ページを取得
     *
     */
    fun loadPage(pageIndex: Int) {
        // StartLoading is set before the coroutine starts, so the loading state always comes
        // before that page's success or failure.
        _loadState.value = LoadState.StartLoading
        // The failure handler uses this call's pageIndex, so the failure carries the page that
        // failed.
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            _loadState.value = LoadState.LoadFailure(e, pageIndex)
        }) {
            // Any exception here, including the error thrown for unsupported types, skips
            // LoadSuccess and reaches the handler above.
            val usersResponse = fetchUsers(pageIndex)
            val emptyContentNameResId = userListType.getTitleResId(false)
            val emptyContentDescriptionResId = userListType.emptyDescriptionResId
            // isSearchMode follows getFilterCount(true); for example, a count of 2 gives true and
            // a count of 0 gives false.
            this@UserListViewModel._loadState.value = LoadState.LoadSuccess(
                usersResponse = usersResponse,
                isSearchMode = userSearchParameter.getFilterCount(true) > 0,
                emptyContentNameResId = emptyContentNameResId,
                emptyContentDescriptionResId = emptyContentDescriptionResId,
                emptySearchDescriptionResId = null,
            )
        }
    }

    /**
     * ユーザーを取得
     *
     */
    private suspend fun fetchUsers(pageIndex: Int): UsersResponse {
        // Stored before the request, as the calls below read it.
        userSearchParameter.pageIndex = pageIndex
        // Most branches pass id and the stored page index. BLOCK passes only the page index, and
        // the activity and recommendation branches pass neither.
        return when (userListType) {
            // フォロー一覧
            UserListType.FOLLOW -> userUseCase.getFollows(id, userSearchParameter.pageIndex)

            // フォロワー一覧
            UserListType.FOLLOWER -> userUseCase.getFollowers(id, userSearchParameter.pageIndex)

            // アクティビティに いいね！ ユーザー
            UserListType.LIKE_ACTIVITY -> userUseCase.getActivityLikes(id, userSearchParameter.pageIndex)

            // ジャーナルに いいね！ ユーザー
            UserListType.LIKE_JOURNAL -> userUseCase.getJournalLikes(id, userSearchParameter.pageIndex)

            // メモに いいね！ ユーザー
            UserListType.LIKE_MEMO,
            UserListType.LIKE_MEMO_TWEET -> userUseCase.getMemoLikes(id, userSearchParameter.pageIndex)

            // 画像に いいね！ ユーザー
            UserListType.LIKE_IMAGE -> userUseCase.getImageLikes(id, userSearchParameter.pageIndex)

            // ブロックユーザー
            UserListType.BLOCK -> userUseCase.getBlocks(userSearchParameter.pageIndex)

            // ユーザー検索
            UserListType.CROSSING_SEARCH -> {
                // With no filter counted (the text is the only one), the recommended users are
                // listed, which take no page index.
                if (userSearchParameter.getFilterCount(true) == 0) {
                    UsersResponse(ArrayList(userUseCase.getRecommendedUsers()))
                } else {
                    // Receives the whole parameter object, including the pageIndex stored just
                    // above.
                    userUseCase.searchUsersPage(userSearchParameter)
                }
            }
            // アクティビティのメンバー
            UserListType.ACTIVITY_MEMBER -> {
                // This branch ignores pageIndex, so every page request returns the activity's full
                // member list. Null or empty members both give an empty response.
                val activity = activityUseCase.getActivity(id)
                activity.members.orEmpty()
                    .takeIf { it.isNotEmpty() }
                    ?.let { UsersResponse(it) }
                    ?: UsersResponse(ArrayList())
            }
            // 周辺ユーザー
            UserListType.ACTIVITY_NEAR_BY_USER -> {
                // Each nearby entry is reduced to its user. Null or empty nearbyUsers give an
                // empty response.
                val activity = activityUseCase.getActivity(id)
                activity.nearbyUsers.orEmpty()
                    .takeIf { it.isNotEmpty() }
                    ?.map { it.user }
                    ?.let { UsersResponse(ArrayList(it)) }
                    ?: UsersResponse(ArrayList())
            }

            // These types always throw, so loadPage reports LoadFailure for them.
            UserListType.SINGLE_SELECTABLE_SEARCH,
            UserListType.MULTI_SELECTABLE_SEARCH,
            UserListType.BADGE_ACQUIRED_USER,
            UserListType.BADGE_CHALLENGER -> error("This fragment must be set type.")
        }
    }

    /**
     * Sends the request with the user's id and posts the returned user as UserUpdate so other
     * subscribers can refresh it. On failure nothing is posted and only a toast event is emitted.
     */
    private fun runUserAction(user: User, action: suspend (Long) -> User) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            _uiEvent.value = UiEvent.ShowErrorToast(e)
        }) {
            val updatedUser = action(user.id)
            rxBus.post(UserUpdate(updatedUser))
        }
    }

    override fun onUserClick(user: User) {
        _uiEvent.value = UiEvent.OpenUserDetail(user)
    }

    /**
     * Order matters: isBlock is checked first, so a blocked user who is also followed gets the
     * unblock dialog, not the unfollow dialog.
     */
    override fun onUserFollowClick(user: User) {
        when {
            user.isBlock -> _uiEvent.value = UiEvent.ShowUnblockDialog(user) {
                runUserAction(user, userUseCase::unblockUser)
            }
            user.isFollow -> _uiEvent.value = UiEvent.ShowUnfollowDialog(user) {
                runUserAction(user, userUseCase::unfollowUser)
            }
            else -> _uiEvent.value = UiEvent.ShowFollowDialog(user) {
                runUserAction(user, userUseCase::followUser)
            }
        }
    }

    /**
     * Unlike the unblock path in onUserFollowClick, this path removes the row and posts a
     * list-refresh event instead of a UserUpdate.
     */
    override fun onUserUnblockClick(user: User) {
        _uiEvent.value = UiEvent.ShowUnblockDialog(user) {
            viewModelScope.launch(CoroutineExceptionHandler { _, e ->
                _uiEvent.value = UiEvent.ShowErrorToast(e)
            }) {
                val updatedUser = userUseCase.unblockUser(user.id)
                // The row removal is emitted before the refresh event is posted, and neither
                // happens if unblockUser throws.
                _uiEvent.value = UiEvent.RemoveUser(updatedUser)
                rxBus.post(UserListRefresh)
            }
        }
    }
}
