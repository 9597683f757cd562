/*
 * Stops the queued or running work of ten worker types in one call, delegating to each type's own
 * cancel helper.
 */
package jp.co.cymefen.util.worker

import android.content.Context

object WorkerCanceller {

    fun cancelAll(context: Context) {
        ActivityUploadWorker.cancelWork(context)
        ApiCallQueueWorker.cancelWork(context)
        FuturePlansSaveWorker.cancelWork(context)
        LocalMemoUploadWorker.cancelUpload(context)
        PlanReportWorker.cancelReport(context)
        PlanShareWorker.cancelShare(context)
        ResumingActivityWorker.cancel(context)
        SafeWatchPostWorker.cancel(context)
        // These two cancel by tag, which matches the tag that their enqueue adds.
        UserAttributes1Worker.cancel(context)
        UserAttributes2Worker.cancel(context)
    }
}
