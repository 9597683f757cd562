package app.viewmodel

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BadgeUseCase
import jp.co.cymefen.domain.usecase.CommentUseCase
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.ReactionUseCase
import jp.co.cymefen.domain.usecase.SubscriptionUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class UserDetailViewModel2(
    private val activityUseCase: ActivityUseCase,
    private val badgeUseCase: BadgeUseCase,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val reactionUseCase: ReactionUseCase,
    private val commentUseCase: CommentUseCase,
    private val officialUseCase: OfficialUseCase,
    private val userUseCase: UserUseCase
) {

    /**
     * This must be assigned before any loader runs. Every call that reads user.id throws
     * UninitializedPropertyAccessException until then.
     */
    lateinit var user: User

    var isMe: Boolean = false

    /**
     * 取得処理で発生した例外を onLoadError に渡す
     */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key, private val viewModel: UserDetailViewModel2) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Sends every exception this handler receives to onLoadError.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.onLoadError(exception)
        }
    }

    private fun onLoadError(throwable: Throwable) {
    }

    /**
     * The async call starts at once in the given scope. A failure inside async is stored in the
     * Deferred and rethrown on await; it does not reach an exception handler.
     */
    private fun userFetchLauncher(scope: CoroutineScope) = scope.async { userFetchCoroutine() }

    private suspend fun userFetchCoroutine() = userUseCase.getMyAccount()

    /**
     * 保有バッジ数取得
     */
    private fun badgeCountLauncher(scope: CoroutineScope): Deferred<Int> {
        return scope.async { badgeCountCoroutine() }
    }

    private suspend fun badgeCountCoroutine(): Int {
        // The count is the size of the single list returned by this call.
        return badgeUseCase.getBadges().badges.size
    }

    private fun subscriptionFetchLauncher(scope: CoroutineScope) = scope.async { subscriptionFetchCoroutine() }

    private suspend fun subscriptionFetchCoroutine() = subscriptionUseCase.getSubscription()

    /**
     * 自分のページなら自分のリスト、それ以外は表示中ユーザーのリストを取得
     */
    private suspend fun timelineListLoader(): List<*> {
        // This defaults to false, so unless it is set, the displayed user's list is fetched by id.
        if (isMe) {
            return badgeUseCase.getMyBadgeList()
        }
        return badgeUseCase.getUserBadgeList(user.id)
    }

    /**
     * 表示するユーザー情報を取得
     * 公式ユーザーの場合は課金機能の可否を現在のユーザー情報から引き継ぐ
     */
    private suspend fun ownerUserLoader(): User {
        // An official account is fetched from the official endpoint, but that result does not
        // carry the payment flag. The flag is copied from the current user after the fetch,
        // because assigning it earlier would be overwritten.
        if (user.isOfficial) {
            val officialUser = officialUseCase.getOfficialUser(user.id)
            officialUser.paymentFuncAvailable = user.paymentFuncAvailable
            return officialUser
        }
        return userUseCase.getUser(user.id)
    }

    private fun paymentStatusLauncher(scope: CoroutineScope) = scope.async { paymentStatusCoroutine() }

    private suspend fun paymentStatusCoroutine() = subscriptionUseCase.getPaymentStatus()

    private suspend fun checkinListCoroutine() = activityUseCase.getUserActivities(user.id, null)

    /**
     * Requests at most 8 items. A null cursor means the first page.
     */
    private suspend fun reactionFetchCoroutine() = reactionUseCase.getReactions(user.id, null, 8)

    /**
     * Requests at most 8 items, starting at offset 0.
     */
    private suspend fun commentFetchCoroutine() = commentUseCase.getComments(user.id, 0, 8)

    private fun reportLauncher(scope: CoroutineScope) = scope.async { reportCoroutine() }

    private suspend fun reportCoroutine() = officialUseCase.getReports(user.id, 0, 8)

    private fun likeLauncher(scope: CoroutineScope) = scope.async { likeCoroutine() }

    private suspend fun likeCoroutine() = officialUseCase.getLikes(user.id, null, 8)
}
