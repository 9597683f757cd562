/*
 * Shows a notification asking the user to resume an activity after a given number of minutes.
 * enqueue cancels any pending reminder by tag before adding a new one, so a new call replaces the
 * earlier reminder. close only removes the notification that is already shown and leaves any
 * scheduled reminder in place.
 */
package jp.co.cymefen.util.worker

import timber.log.Timber
import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import jp.co.cymefen.util.NotificationHelper

class ResumingActivityWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private const val TAG = "ResumingActivityWorker"

        fun enqueue(context: Context, minutes: Int) {
            Timber.d("Worker: enqueue")
            // Zero or negative minutes schedule nothing and also keep any earlier reminder,
            // because this return comes before cancel.
            if (minutes <= 0) return
            cancel(context)
            val builder = OneTimeWorkRequestBuilder<ResumingActivityWorker>()
                .addTag(TAG)
            builder.setInitialDelay(minutes.toLong(), TimeUnit.MINUTES)
            Timber.d("Worker: %d minutes", minutes)
            WorkManager.getInstance(context).enqueue(builder.build())
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
            Timber.d("Worker: cancel")
        }

        fun close(context: Context) {
            NotificationHelper.cancelResumeNotification(context)
            Timber.d("Worker: close")
        }
    }

    override fun doWork(): Result {
        Timber.d("Worker: doWork")
        NotificationHelper.showResumeActivityNotification(applicationContext)
        return Result.success()
    }
}
