/*
 * Sends stored safe-watch locations to the server in the background, through RxJava, once a
 * network is available. Each enqueue adds a separate request and cancel removes them all by tag.
 * createWork turns a completed post into success and any error into retry, up to an attempt limit.
 */
package jp.co.cymefen.util.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import jp.co.cymefen.data.repository.SafeWatchRepository

class SafeWatchPostWorker(private val context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {

    companion object {
        private const val TAG = "SafeWatchPostWorker"
        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val postRequest = OneTimeWorkRequestBuilder<SafeWatchPostWorker>()
                .addTag(TAG)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context).enqueue(postRequest)
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
        }
    }

    @Inject lateinit var safeWatchRepository: SafeWatchRepository

    override fun createWork(): Single<Result> {
        // runAttemptCount starts at 0, so the post is tried at most 12 times; the run that sees a
        // count of 12 fails without posting.
        if (runAttemptCount >= 12) return Single.just(Result.failure()) // retry上限
        // The first argument is left at its default value
        return safeWatchRepository.postSafeWatchLocationsRx(isBackground = true)
            .map { Result.success() }
            .onErrorReturn { Result.retry() }
    }
}
