/*
 * Fetches future plans in the background once a network connection is available and announces
 * success over the app event bus. enqueue registers one unique, network-constrained request that
 * replaces any earlier one. doWork calls the plan use case and, if that returns without throwing,
 * posts FuturePlansSaved so listeners can react. cancelWork removes the work by its tag.
 */
package jp.co.cymefen.util.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import bus.AppEventBus
import event.FuturePlansSaved
import javax.inject.Inject
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.domain.usecase.PlanUseCase
import logging.AppLogger

class FuturePlansSaveWorker(private val context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    @Inject lateinit var planUseCase: PlanUseCase

    override suspend fun doWork(): Result {
        if (context !is CymefenApp) {
            AppLogger.error(IllegalStateException("Context could not be cast to CymefenApp"))
            return Result.failure()
        }
        // Any throwable from the fetch counts as an error and ends the work as failed, with no
        // retry. The fetch runs again only when it is enqueued anew.
        val hasError = try {
            planUseCase.fetchFuturePlans()
            false
        } catch (e: Throwable) {
            true
        }
        // The outcome is logged before returning, whether the fetch failed or not.
        AppLogger.info("FuturePlansSaveWorker: doWork, hasError: $hasError")
        return if (hasError) {
            Result.failure()
        } else {
            AppEventBus.getInstance().post(FuturePlansSaved())
            Result.success()
        }
    }

    companion object {
        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(FuturePlansSaveWorker::class.java)
                .addTag("FuturePlansSaveWorker")
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork("FuturePlansSaveWorker", ExistingWorkPolicy.REPLACE, workRequest)
        }

        fun cancelWork(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag("FuturePlansSaveWorker")
        }
    }
}
