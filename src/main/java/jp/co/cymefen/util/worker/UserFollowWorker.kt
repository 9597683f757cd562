/*
 * Background job that works through user ids stored in PreferenceRepository. Each id is passed to
 * UserUseCase.getUser, and ids whose call succeeds are removed from storage. enqueue schedules one
 * network-constrained run under a unique name, and cancel removes it by that name. A run fails
 * when the context is not CymefenApp and succeeds when nothing is stored. Otherwise it retries if
 * any call reported an error.
 */
package jp.co.cymefen.util.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import javax.inject.Inject
import jc.UserUseCase
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.repository.PreferenceRepository
import timber.log.Timber

class UserFollowWorker(private val appContext: Context, workerParameters: WorkerParameters) : Worker(appContext, workerParameters) {

    override fun doWork(): Result {
        val context = this.appContext
        // Returning failure means WorkManager does not run this request again.
        if (context !is CymefenApp) {
            Timber.d(IllegalStateException("Context could not be cast to CymefenApp"))
            return Result.failure()
        }

        val usersToFollow = preferenceRepository.usersToFollow
        if (usersToFollow.isEmpty()) {
            Timber.d("UserFollowWorker: doWork, There is no users to follow.")
            return Result.success()
        }

        Timber.d("UserFollowWorker: doWork, $usersToFollow")
        // Set from the error callbacks and read after the loop to choose between retry and
        // success.
        var hasError = false
        usersToFollow.forEach { userId ->
            userUseCase.getUser(userId)
                .doOnSuccess { preferenceRepository.removeUserToFollow(userId) }
                .doOnError {
                    Timber.d(it)
                    hasError = true
                }
                .subscribe({ }, { })
        }

        Timber.d("UserFollowWorker: doWork, hasError: ${hasError}")
        // Users whose follow failed stay stored, so the work is retried later
        return if (hasError) Result.retry() else Result.success()
    }

    companion object {
        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(UserFollowWorker::class.java)
                .addTag("UserFollowWorker")
                .setConstraints(constraints)
                .build()
            val workManager = WorkManager.getInstance(context)
            // REPLACE cancels any pending or running request with this name, so repeated calls
            // leave only the newest.
            workManager.enqueueUniqueWork("UserFollowWorker", ExistingWorkPolicy.REPLACE, workRequest)
            Timber.d("UserFollowWorker: enqueue()")
        }

        fun cancel(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // Must use the same unique name as enqueue to find the request.
            workManager.cancelUniqueWork("UserFollowWorker")
        }
    }

    /**
     * Both dependencies are lateinit, and doWork reads them after the context check, so they must
     * be set before a run reaches that point.
     */
    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    @Inject
    lateinit var userUseCase: UserUseCase
}
