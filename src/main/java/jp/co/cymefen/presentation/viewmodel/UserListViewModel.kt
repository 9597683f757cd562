/*
 * Reads a list type and an id from the saved state, picks one use-case call per list type to fetch
 * a page of users, and publishes loading, success or failure states through _uiState. Adapter
 * clicks become one-shot entries in _uiEffect. The dialog entries carry a callback that, when run,
 * launches a coroutine to update the user and sends the result on rxBus. parameter is shared
 * state: getUsersResponse writes its page index, and load reads its filter count once a fetch
 * succeeds. Rx subscriptions are held in disposables, which onCleared disposes.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.I_2
import androidx.lifecycle.U_2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.w_2
import androidx.lifecycle.z_2

import h6.a_2

import i6.h_2
import i6.r_2

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.entity.response.UsersResponse
import jp.co.cymefen.domain.usecase.c_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.adapter.recyclerview.UserListAdapter
import jp.co.cymefen.presentation.model.UserListType

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import o5.b_2

import p5.k_2

class UserListViewModel(
    savedStateHandle: I_2,
    private val userUseCase: u0_2,
    private val activityUseCase: c_2,
    private val rxBus: a_2,
) : U_2(), UserListAdapter.OnUserClickListener, UserListAdapter.OnUserFollowClickListener, UserListAdapter.OnUserUnblockClickListener {

    private val disposables = q5.a_2()

    /**
     * Construction fails if the "type" key is absent, because checkNotNull throws
     * IllegalStateException. It also fails if the stored string is not a UserListType constant
     * name, because valueOf then throws IllegalArgumentException.
     */
    val type: UserListType = UserListType.valueOf(
        checkNotNull(savedStateHandle.d<String>("type")) {
            "This fragment must be set type."
        }
    )
    val id: Long = checkNotNull(savedStateHandle.d<Long>("id")) {
        "This fragment must be set id."
    }
    /**
     * Read once at construction and never refreshed afterwards.
     */
    val localUserId: Long = userUseCase.q()

    /**
     * Only CROSSING_SEARCH passes the whole object to a use case. Every other type reads just its
     * pageIndex.
     */
    var parameter: UserSearchParameter = UserSearchParameter()

    sealed class UiState {
        data object StartLoading : UiState()

        // load always sets emptySearchDescriptionResId to null.
        data class LoadSuccess(
            val usersResponse: UsersResponse,
            val isSearchMode: Boolean,
            val emptyContentNameResId: Int,
            val emptyContentDescriptionResId: Int,
            val emptySearchDescriptionResId: Int?
        ) : UiState()

        // Carries the requested page so that a retry can ask for that same page again.
        data class LoadFailure(
            val throwable: Throwable,
            val pageIndex: Int
        ) : UiState()
    }

    /**
     * The writable holder stays private, and observers receive it only through the w_2-typed
     * uiState.
     */
    private val _uiState: z_2<UiState> = z_2()
    val uiState: w_2<UiState> = _uiState

    sealed class UiEffect {
        data class ShowFollowDialog(val user: User, val onClickPositiveCallback: () -> Unit) : UiEffect()
        data class ShowUnfollowDialog(val user: User, val onClickPositiveCallback: () -> Unit) : UiEffect()
        data class ShowUnblockDialog(val user: User, val onClickPositiveCallback: () -> Unit) : UiEffect()
        data class OpenUserDetail(val user: User) : UiEffect()
        data class RemoveUser(val user: User) : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()

    }

    private val _uiEffect: z_2<UiEffect> = z_2()
    val uiEffect: w_2<UiEffect> = _uiEffect

    private fun getUsersResponse(pageIndex: Int): k_2<UsersResponse> {
        // Mutates the shared parameter, as the calls below read it; callers reading parameter see
        // the last requested page, not the last loaded one.
        parameter.pageIndex = pageIndex
        return when (type) {
            UserListType.FOLLOW -> {
                userUseCase.R(id, parameter.pageIndex)
            }
            UserListType.FOLLOWER -> {
                userUseCase.Q(id, parameter.pageIndex)
            }
            UserListType.LIKE_ACTIVITY -> {
                userUseCase.i(id, parameter.pageIndex)
            }
            UserListType.LIKE_JOURNAL -> {
                userUseCase.m(id, parameter.pageIndex)
            }
            // Both memo list types share one use-case call.
            UserListType.LIKE_MEMO, UserListType.LIKE_MEMO_TWEET -> {
                userUseCase.u(id, parameter.pageIndex)
            }
            UserListType.LIKE_IMAGE -> {
                userUseCase.l(id, parameter.pageIndex)
            }
            // BLOCK ignores id and is paged only by pageIndex.
            UserListType.BLOCK -> {
                userUseCase.x(parameter.pageIndex)
            }
            UserListType.CROSSING_SEARCH -> {
                // getFilterCount(true) decides the branch. A count of 0 calls D with no arguments,
                // so the page index set above is not passed on. A count of 2, for example, goes to
                // A0 with the whole parameter.
                if (parameter.getFilterCount(true) == 0) {
                    userUseCase.D()
                } else {
                    userUseCase.A0(parameter)
                }
            }
            // The activity types both call E(id) and map the response. A null or empty member list
            // becomes an empty ArrayList, so UsersResponse is never built from null.
            UserListType.ACTIVITY_MEMBER -> {
                activityUseCase.E(id).T { response ->
                    if (response.members.isNullOrEmpty()) {
                        UsersResponse(ArrayList())
                    } else {
                        UsersResponse(response.members)
                    }
                }
            }
            UserListType.ACTIVITY_NEAR_BY_USER -> {
                activityUseCase.E(id).T { response ->
                    if (response.nearbyUsers.isNullOrEmpty()) {
                        UsersResponse(ArrayList())
                    } else {
                        // Each nearby entry is unwrapped to its user before the list is wrapped.
                        UsersResponse(ArrayList(response.nearbyUsers?.map { it.user } ?: emptyList()))
                    }

                }
            }
            else -> {
                // This throw happens while load builds its chain, before j0 subscribes. It
                // therefore leaves load after StartLoading has been posted, rather than reaching
                // the failure callback.
                throw IllegalStateException("This fragment must be set type.")
            }
        }
    }

    /**
     * isSearchMode is computed when the success callback runs, from whatever filters parameter
     * holds at that moment.
     */
    fun load(pageIndex: Int) {
        _uiState.q(UiState.StartLoading)
        // Each call adds a new subscription without cancelling earlier ones, so overlapping loads
        // can each post a state.
        disposables.a(
            getUsersResponse(pageIndex)
                .m0(K5.a_2.c()).X(b_2.e()).j0(
                    { usersResponse ->
                        _uiState.q(
                            UiState.LoadSuccess(
                                usersResponse = usersResponse,
                                isSearchMode = parameter.getFilterCount(true) > 0,
                                emptyContentNameResId = type.getTitleResId(false),
                                emptyContentDescriptionResId = type.getEmptyDescriptionResId(),
                                emptySearchDescriptionResId = null,
                            )
                        )
                    },
                    { throwable ->
                        _uiState.q(
                            UiState.LoadFailure(
                                throwable = throwable,
                                pageIndex = pageIndex
                            )
                        )
                    }
                )
        )
    }

    override fun onCleared() {
        // Disposing here stops pending callbacks from posting states after the view model is
        // cleared.
        disposables.d()
        super.onCleared()
    }

    override fun onUserClick(user: User) {
        _uiEffect.q(UiEffect.OpenUserDetail(user))
    }

    /**
     * isBlock is checked first. A user who is both blocked and followed therefore gets the unblock
     * dialog, not the unfollow dialog.
     */
    override fun onUserFollowClick(user: User) {
        when {
            user.isBlock -> _uiEffect.q(UiEffect.ShowUnblockDialog(user, onClickPositiveCallback = { updateUser(user, userUseCase::p0) }))
            user.isFollow -> _uiEffect.q(UiEffect.ShowUnfollowDialog(user, onClickPositiveCallback = { updateUser(user, userUseCase::q0) }))
            else -> _uiEffect.q(UiEffect.ShowFollowDialog(user, onClickPositiveCallback = { updateUser(user, userUseCase::j0) }))
        }
    }

    /**
     * Unlike updateUser, this path emits RemoveUser with the user returned by p0 and sends h_2 on
     * rxBus instead of r_2.
     */
    override fun onUserUnblockClick(user: User) {
        _uiEffect.q(UiEffect.ShowUnblockDialog(user, onClickPositiveCallback = {
            viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
                _uiEffect.q(UiEffect.ShowErrorToast(throwable))
            }) {
                // If p0 throws, neither RemoveUser nor the bus event is sent. The handler turns
                // the failure into ShowErrorToast instead.
                val updatedUser = userUseCase.p0(user.id)
                _uiEffect.q(UiEffect.RemoveUser(user = updatedUser))
                rxBus.a(h_2)
            }
        }))
    }

    /**
     * The bus event carries the user that updateFunc returns. A failure inside updateFunc skips
     * the bus send and ends as ShowErrorToast through the exception handler.
     */
    private fun updateUser(user: User, updateFunc: suspend (Long) -> User) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiEffect.q(UiEffect.ShowErrorToast(throwable))
        }) {
            val updatedUser = updateFunc(user.id)
            rxBus.a(r_2(updatedUser))
        }
    }
}
