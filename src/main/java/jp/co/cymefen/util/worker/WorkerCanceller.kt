package jp.co.cymefen.util.worker

import android.content.Context

/**
 * Cancels queued and running work for every listed worker, matching each by its own tag.
 */
object WorkerCanceller {

    fun cancelAll(context: Context) {
        ActivityUploadWorker.cancel(context)
        ApiCallQueueWorker.cancelWork(context)
        FuturePlansSaveWorker.cancelWork(context)
        LocalMemoUploadWorker.cancelUpload(context)
        PlanReportWorker.cancel(context)
        PlanShareWorker.cancel(context)
        ResumingActivityWorker.cancel(context)
        SafeWatchPostWorker.cancel(context)
        UserAttributes1Worker.cancel(context)
        UserAttributes2Worker.cancel(context)
    }
}
