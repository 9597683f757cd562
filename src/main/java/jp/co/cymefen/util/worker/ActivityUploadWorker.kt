/*
 * Runs an activity upload as background work once a network connection is available. enqueue
 * builds a one-time request that needs a connected network and registers it as unique work, so a
 * new call replaces any pending or running upload. It also warns the user and logs an event if the
 * device is offline at that moment. doWork passes the upload to the injected presenter and returns
 * its result. cancelWork removes the work by its tag.
 */
package jp.co.cymefen.util.worker

import app.analytics.AppAnalytics
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.extension.showFormattedToast
import javax.inject.Inject
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.util.NetworkUtil
import jp.co.cymefen.view.presenter.ActivityUploadPresenter
import logging.AppLogger
import app.res.ResourceIds

class ActivityUploadWorker(private val context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    @Inject
    lateinit var activityUploadPresenter: ActivityUploadPresenter

    /**
     * The worker's context must be the CymefenApp instance; otherwise the work fails permanently
     * and no upload is attempted.
     */
    override suspend fun doWork(): Result {
        val ctx = context
        if (ctx !is CymefenApp) {
            AppLogger.error(IllegalStateException("Context could not be cast to CymefenApp"))
            // Workers run off the main thread, so the toast is posted to the main looper to be
            // shown.
            Handler(Looper.getMainLooper()).post {
                context.showFormattedToast(ResourceIds.activityUploadFailed, Toast.LENGTH_SHORT)
            }
            return Result.failure()
        }

        // Connectivity is checked again at run time because it can drop between scheduling and
        // running; Result.retry() hands the work back to WorkManager to reschedule with its
        // backoff.
        return if (NetworkUtil.isConnected(context)) {
            activityUploadPresenter.uploadActivitiesSync()
        } else {
            AppAnalytics.getInstance(context).logEvent("log_activity_upload_2")
            Result.retry()
        }
    }

    companion object {
        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(ActivityUploadWorker::class.java)
                .addTag("ActivityUploadWorker")
                .setConstraints(constraints)
                .build()

            if (!NetworkUtil.isConnected(context)) {
                context.showFormattedToast(ResourceIds.activityUploadWaitingForNetwork, Toast.LENGTH_SHORT)
                AppAnalytics.getInstance(context)
                    .logEvent("log_activity_upload_1")
            }
            WorkManager.getInstance(context)
                .enqueueUniqueWork("ActivityUploadWorker", ExistingWorkPolicy.REPLACE, workRequest)
        }

        fun cancelWork(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag("ActivityUploadWorker")
        }
    }
}
