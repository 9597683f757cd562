/*
 * Backs a user-list screen: the screen calls loadUsers, which publishes StartLoading and then
 * either LoadSuccess or LoadFailure on state. Adapter click callbacks publish UserListEvent values
 * on events for the screen to act on. fetchUsers picks a data source from userListType, which is
 * fixed at construction from saved state along with targetId. Follow, unfollow and unblock actions
 * wait behind dialog events whose positive callbacks launch the request, and results are broadcast
 * through rxBus or SharedRxBus. pagingInfo and searchParameter are mutable state kept between
 * calls, so each loadUsers call depends on what earlier calls left in them.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.entity.response.UsersResponse
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.view.adapter.recyclerview.UserListAdapter
import jp.co.cymefen.view.model.PagingInfo
import jp.co.cymefen.view.model.UserListType
import bus.RxBus
import bus.SharedRxBus
import event.UserEvent
import event.UserListUpdatedEvent
import paging.PagingInfoMapper
import res.R
import java.util.ArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Implements the adapter's click, follow and unblock listener interfaces itself, so the adapter
 * forwards taps straight into the event stream. Construction fails unless the saved state holds
 * both "type" and "id".
 */
class UserListViewModel(
    savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val activityUseCase: ActivityUseCase,
    private val badgeRepository: BadgeRepository,
    private val resourceRepository: ResourceRepository,
    private val rxBus: RxBus,
) : ViewModel(), UserListAdapter.OnUserClickListener, UserListAdapter.OnUserFollowClickListener,
    UserListAdapter.OnUserUnblockClickListener {
    // ユーザーリスト種別
    val userListType: UserListType = UserListType.valueOf(
        savedStateHandle.get<String>("type") ?: throw IllegalStateException("This fragment must be set type.")
    )

    // 対象ID
    private val targetId: Long =
        savedStateHandle.get<Long>("id") ?: throw IllegalStateException("This fragment must be set id.")

    // ログイン中のユーザーID
    val currentUserId: Long = userUseCase.getUserId()

    /**
     * Cursor used only by the two badge list types. A null value makes the next badge request
     * start from its first page, and each badge response replaces it through PagingInfoMapper.
     */
    private var pagingInfo: PagingInfo? = null

    /**
     * 検索パラメータ
     *
     * ユーザー一覧取得APIのパラメータとして設定する
     */
    var searchParameter: UserSearchParameter = UserSearchParameter()

    // ユーザーリストに関する状態
    private val mutableState = MutableLiveData<UserListState>()
    /**
     * Read-only view of mutableState, and loadUsers is its only writer.
     */
    val state: LiveData<UserListState> = mutableState

    // 画面に通知するイベント
    private val mutableEvents = MutableLiveData<UserListEvent?>()
    /**
     * Read-only view of mutableEvents. Because it is LiveData, it keeps the last event, so an
     * observer that subscribes again receives that event again.
     */
    val events: LiveData<UserListEvent?> = mutableEvents

    override fun onUserClick(user: User) {
        mutableEvents.value = UserListEvent.OpenUserDetail(user)
    }

    override fun onUserFollowClick(user: User) {
        // Block status is checked first, so a user who is both blocked and followed gets the
        // unblock dialog rather than the unfollow one.
        when {
            user.isBlock -> {
                // Nothing runs until the screen invokes the dialog's positive callback, and only
                // then does launchUserMutation start the request.
                mutableEvents.value = UserListEvent.ShowUnblockDialog(user) {
                    launchUserMutation(user, userUseCase::unblockUser)
                }
            }
            user.isFollow -> {
                mutableEvents.value = UserListEvent.ShowUnfollowDialog(user) {
                    launchUserMutation(user, userUseCase::unfollowUser)
                }
            }
            else -> {
                mutableEvents.value = UserListEvent.ShowFollowDialog(user) {
                    launchUserMutation(user, userUseCase::followUser)
                }
            }
        }
    }

    /**
     * Unlike the unblock branch of onUserFollowClick, this path removes the user from the
     * displayed list and broadcasts UserListUpdatedEvent instead of a UserEvent.
     */
    override fun onUserUnblockClick(user: User) {
        mutableEvents.value = UserListEvent.ShowUnblockDialog(user) {
            viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
                mutableEvents.value = UserListEvent.ShowErrorToast(throwable)
            }) {
                // ブロック解除する
                val unblockUser = userUseCase.unblockUser(user.id)

                // UIのRecyclerViewからブロック解除されたUserを削除する
                mutableEvents.value = UserListEvent.RemoveUser(unblockUser)

                // 他画面のユーザー一覧表示を更新のために一斉通知する
                rxBus.testPost(UserListUpdatedEvent)
            }
        }
    }

    /**
     * ユーザー一覧取得
     */
    fun loadUsers(pageIndex: Int, isForce: Boolean = false) {
        // Set synchronously before the coroutine starts, so StartLoading always precedes the
        // outcome, even when the request fails at once.
        mutableState.value = UserListState.StartLoading

        // Any exception thrown inside fetchUsers ends up here as LoadFailure, including the
        // IllegalStateException thrown for the two selectable search types. LoadFailure carries
        // the failed pageIndex along with the error.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableState.value = UserListState.LoadFailure(throwable, pageIndex)
        }) {
            val usersResponse = fetchUsers(pageIndex, isForce)

            // isSearchMode is true when searchParameter has at least one filter set, and
            // emptySearchDescriptionResId is always null from this path.
            mutableState.value = UserListState.LoadSuccess(
                usersResponse = usersResponse,
                emptyContentNameResId = userListType.getTitleResId(false),
                emptyContentDescriptionResId = userListType.emptyDescriptionResId,
                isSearchMode = searchParameter.getFilterCount(true) > 0,
                emptySearchDescriptionResId = null,
            )
        }
    }

    /**
     * ユーザーを1人取得する
     */
    fun checkUserDeleted(userId: Long) {
        // Failures, including errors from loadUser, are reported through ShowBlockUserIdError with
        // the repository's message for the throwable, not through ShowErrorToast.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value =
                UserListEvent.ShowBlockUserIdError(resourceRepository.getRepositoryErrorMessage(throwable))
        }) {
            val user = userUseCase.loadUser(userId)
            // A deleted user yields only the error event. The toast, the shared-bus broadcast and
            // Done are emitted in that order, and only for a user who still exists. An observer
            // that is inactive during these assignments sees only Done.
            if (user.isDeleted) {
                // ユーザーが存在しないエラーを表示する
                mutableEvents.value = UserListEvent.ShowBlockUserIdError(resourceRepository.getString(R.string.we_cannot_find_user_with_id))
            } else {
                // メッセージを表示する
                mutableEvents.value = UserListEvent.ShowToast(resourceRepository.getString(R.string.now_you_can_be_followed_and_followed_again, user.name))

                // ユーザー一覧の更新を通知する
                SharedRxBus.getInstance().post(UserListUpdatedEvent)

                // 完了を通知する
                mutableEvents.value = UserListEvent.Done
            }
        }
    }

    /**
     * ユーザーIDの状態を更新する場合
     */
    private fun launchUserMutation(user: User, receiver: suspend (Long) -> User) {
        // receiver is one of the UserUseCase mutations that take a user id. The User it returns is
        // broadcast on rxBus as a UserEvent, and any failure becomes ShowErrorToast.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value = UserListEvent.ShowErrorToast(throwable)
        }) {
            // ユーザーIDの状態を更新する
            val updatedUser = receiver(user.id)

            // 更新されたユーザーを通知する
            rxBus.testPost(UserEvent(updatedUser))
        }
    }

    /**
     * ユーザー一覧取得
     */
    private suspend fun fetchUsers(pageIndex: Int, isForce: Boolean): UsersResponse {
        // The page index is written into searchParameter before the request, as the calls below
        // read it.
        searchParameter.pageIndex = pageIndex

        // 強制読み込み時はページング情報をリセットする
        if (isForce) {
            // Dropping the cursor makes the badge branches below request from the start. For
            // example, a forced reload after three pages passes next = null instead of the fourth
            // page's cursor.
            pagingInfo = null
        }

        // Most branches page by searchParameter.pageIndex. The two badge branches ignore it and
        // page by pagingInfo.next, and the two activity branches return one unpaged list built
        // from the activity itself.
        return when (userListType) {
            UserListType.FOLLOW -> {
                val usersResponse = userUseCase.getFollows(targetId, searchParameter.pageIndex)
                usersResponse
            }
            UserListType.FOLLOWER -> {
                val usersResponse = userUseCase.getFollowers(targetId, searchParameter.pageIndex)
                usersResponse
            }
            UserListType.LIKE_ACTIVITY -> {
                val usersResponse = userUseCase.getActivityLikes(targetId, searchParameter.pageIndex)
                usersResponse
            }
            UserListType.LIKE_JOURNAL -> {
                val usersResponse = userUseCase.getJournalLikes(targetId, searchParameter.pageIndex)
                usersResponse
            }
            UserListType.LIKE_MEMO, UserListType.LIKE_MEMO_TWEET -> {
                val usersResponse = userUseCase.getMemoLikes(targetId, searchParameter.pageIndex)
                usersResponse
            }
            UserListType.LIKE_IMAGE -> {
                val usersResponse = userUseCase.getImageLikes(targetId, searchParameter.pageIndex)
                usersResponse
            }
            // targetId is not used for this type.
            UserListType.BLOCK -> {
                val usersResponse = userUseCase.getBlocks(searchParameter.pageIndex)
                usersResponse
            }
            UserListType.SINGLE_SELECTABLE_SEARCH, UserListType.MULTI_SELECTABLE_SEARCH -> {
                throw IllegalStateException("This fragment must be set type.")
            }
            UserListType.CROSSING_SEARCH -> {
                // With no filter set, recommended users are returned, copied into an ArrayList for
                // UsersResponse. With one or more filters, the whole searchParameter goes to
                // searchUsersPage, including the page index set above.
                if (searchParameter.getFilterCount(true) == 0) {
                    val usersResponse = UsersResponse(ArrayList(userUseCase.getRecommendedUsers()))
                    usersResponse
                } else {
                    val usersResponse = userUseCase.searchUsersPage(searchParameter)
                    usersResponse
                }
            }
            UserListType.ACTIVITY_MEMBER -> {
                // Makes one activity request and wraps its members. Null and empty member lists
                // both become an empty list, so pageIndex has no effect here.
                val activity = activityUseCase.getActivity(targetId)
                // アクティビティメンバー一覧は必要な情報がすでにActivityにJSON配信されてきてるのでわざわざ個別にAPIで取得せずてきとうなエンティティで渡すだけでおｋ
                if (!activity.members.isNullOrEmpty()) {
                    UsersResponse(activity.members)
                } else {
                    UsersResponse(ArrayList())
                }
            }
            // Each nearby entry is unwrapped to its user, and a null nearbyUsers gives an empty
            // list.
            UserListType.ACTIVITY_NEAR_BY_USER -> {
                val activity = activityUseCase.getActivity(targetId)
                // UsersResponseではなくNearbyUsersResponseでユーザー一覧の渡すようにしてもいいかもしれない
                UsersResponse(activity.nearbyUsers?.map { it.user }?.let { ArrayList(it) } ?: ArrayList())
            }
            UserListType.BADGE_ACQUIRED_USER -> {
                // Requests the page after the stored cursor, then stores the cursor mapped from
                // this response for the next call. For example, the first call passes null and the
                // second passes the next value taken from the first response.
                val usersResponse = badgeRepository.getBadgeRecipients(targetId, pagingInfo?.next)
                pagingInfo = PagingInfoMapper.map(usersResponse)
                usersResponse
            }
            UserListType.BADGE_CHALLENGER -> {
                val usersResponse = badgeRepository.getUserBadgeChallengers(targetId, pagingInfo?.next)
                pagingInfo = PagingInfoMapper.map(usersResponse)
                usersResponse
            }
        }
    }

    /**
     * For each loadUsers call, state receives StartLoading and then exactly one of LoadSuccess or
     * LoadFailure.
     */
    sealed class UserListState {
        data object StartLoading : UserListState()
        data class LoadSuccess(
            val usersResponse: UsersResponse,
            val isSearchMode: Boolean,
            val emptyContentNameResId: Int,
            val emptyContentDescriptionResId: Int,
            val emptySearchDescriptionResId: Int?,
        ) : UserListState()
        data class LoadFailure(val throwable: Throwable, val pageIndex: Int) : UserListState()
    }

    /**
     * One-shot actions for the screen. The three dialog events carry the callback the screen must
     * invoke on confirmation, and no request is made until it does.
     */
    sealed class UserListEvent {
        data class OpenUserDetail(val user: User) : UserListEvent()
        data class ShowErrorToast(val throwable: Throwable) : UserListEvent()
        data class ShowToast(val message: String) : UserListEvent()
        data class RemoveUser(val user: User) : UserListEvent()
        data class ShowUnblockDialog(val user: User, val onClickPositiveCallback: () -> Unit) : UserListEvent()
        data class ShowFollowDialog(val user: User, val onClickPositiveCallback: () -> Unit) : UserListEvent()
        data class ShowUnfollowDialog(val user: User, val onClickPositiveCallback: () -> Unit) : UserListEvent()
        data class ShowBlockUserIdError(val message: String) : UserListEvent()
        /**
         * Emitted only by checkUserDeleted, after confirming that the user still exists.
         */
        object Done : UserListEvent()
    }
}
