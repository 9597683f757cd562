/*
 * Shows an insurance notification from a background job one minute after scheduling. Enqueue
 * registers the job under a fixed unique name, so repeated calls while a run is enqueued or
 * running add no second run.
 */
package jp.co.cymefen.util.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import helper.InsuranceNotificationHelper

class InsuranceNotificationWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : Worker(context, workerParameters) {

    companion object {
        // Schedules a single delayed run; an already pending run is kept.
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequestBuilder<InsuranceNotificationWorker>()
                .setInitialDelay(1, TimeUnit.MINUTES)
                .addTag("InsuranceNotificationWorker")
                .build()

            // The unique name also serves as the tag, so the job can be found or cancelled by
            // either string.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "InsuranceNotificationWorker",
                ExistingWorkPolicy.KEEP,
                request,
            )
        }
    }

    override fun doWork(): Result {
        InsuranceNotificationHelper.instance.showNotification(context)
        // Success is returned without checking the helper's outcome, so WorkManager never retries
        // this run.
        return Result.success()
    }
}
