package app.viewmodel

import db.UserEvent
import jp.co.cymefen.domain.entity.User
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class UserDetailViewModel2 {
    private suspend fun updateFollowState(apiCall: suspend () -> User) {
        val result = apiCall()
        // Drops the response if the shown user changed while the request was in flight, so a late
        // reply never overwrites another user's follow state.
        if (user.id != result.id) return
        // If uiState holds null, the safe call leaves it null and no new state is built.
        uiState.value = uiState.value?.copy(
            user = user.copy(
                isFollow = result.isFollow,
                isBlock = result.isBlock,
                isFollowBack = result.isFollowBack
            )
        )
        // Both posts pass user, not result; they carry the updated flags only if user reads them
        // back from uiState.
        rxBus.post(UserEvent(user))
        uiEventSender.send(Event.UpdateMenu(user))
    }

    fun launchLoadUserContents(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler(this)) {
        // Each request starts its own async job in this scope when invoked
        val requests = listOf<suspend () -> Deferred<Any?>>(
            { async { userUseCase.fetchUser() } },
            { async { userUseCase.fetchUserSummary(false) } },
            { async { activityUseCase.fetchActivities() } }
        )
        // The lambdas run in list order, so all three jobs are started before any is awaited.
        // awaitAll fails on the first failing job, and the launch handler reports it.
        requests.map { it() }.awaitAll()
    }

    fun launchLoadBadges(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler(this)) {
        // Both fetches run concurrently; if either throws, the launch fails and its handler sends
        // one ErrorToast.
        val badges = async { badgeUseCase.fetchBadges() }
        val badgeSummary = async { badgeUseCase.fetchBadgeSummary() }
        awaitAll(badges, badgeSummary)
    }

    fun launchRefreshUser(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler2(this)) {
        val userResult = async { userUseCase.fetchUser() }
        val userSummary = async { userUseCase.fetchUserSummary(false) }
        awaitAll(userResult, userSummary)
    }

    fun launchFollowUser(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler(this)) {
        updateFollowState {
            userRepository.followUser(user.id)
        }
    }

    fun launchUnfollowUser(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler2(this)) {
        updateFollowState {
            // The id is widened with toLong here, unlike the follow and block calls.
            userRepository.unfollowUser(user.id.toLong())
        }
    }

    fun launchBlockUser(scope: CoroutineScope) = scope.launch(UserViewModelErrorHandler3(this)) {
        updateFollowState {
            userRepository.blockUser(user.id)
        }
    }

    class UserViewModelErrorHandler(
        private val viewModel: UserDetailViewModel2
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        /**
         * Runs only for an exception that escapes the launched coroutine. Cancellation never
         * reaches it.
         */
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            viewModel.uiEventSender.send(Event.ErrorToast(throwable))
        }
    }

    class UserViewModelErrorHandler2(
        private val viewModel: UserDetailViewModel2
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            viewModel.uiEventSender.send(Event.ErrorToast(throwable))
        }
    }

    class UserViewModelErrorHandler3(
        private val viewModel: UserDetailViewModel2
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            viewModel.uiEventSender.send(Event.ErrorToast(throwable))
        }
    }
}
