/*
 * Uploads memos that were saved locally but never sent to the server, as one unique WorkManager
 * job that waits for a network connection. enqueueUpload uses the KEEP policy, so calling it while
 * a job is already pending or running adds nothing, and cancelUpload removes the job by tag.
 * doWork reads the un-uploaded memos, uploads each memo's gallery images, posts the memo and
 * writes the returned remote id back to its local record. It then calls uploadLocalMemos once for
 * the whole batch and asks for a retry if any memo threw.
 */
package jp.co.cymefen.util.worker

import timber.log.Timber
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import javax.inject.Inject
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.usecase.ImageUploadUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences

class LocalMemoUploadWorker(private val context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {

    companion object {
        private const val TAG = "LocalMemoUploadWorker"
        fun enqueueUpload(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val uploadRequest = OneTimeWorkRequestBuilder<LocalMemoUploadWorker>()
                .addTag(TAG)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, uploadRequest)
            Timber.d("$TAG: enqueue()")
        }

        fun cancelUpload(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
        }
    }

    /**
     * These fields are not set by the constructor, so they must be assigned before doWork reads
     * them, or the first access throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var memoUseCase: MemoUseCase
    @Inject lateinit var imageUseCase: ImageUploadUseCase
    @Inject lateinit var toolTipUseCase: ToolTipPreferences

    override suspend fun doWork(): Result {
        // The check runs before any injected field is read, and returning failure rather than
        // retry means WorkManager will not run the job again.
        if (context !is CymefenApp) {
            Timber.d(IllegalStateException("Context could not be cast to CymefenApp"))
            return Result.failure()
        }
        val dbMemos = memoUseCase.getUnUploadedLocalMemos()
        if (dbMemos.isEmpty()) {
            Timber.d("$TAG: doWork, There is no memos to upload")
            return Result.success()
        }
        Timber.d("$TAG: doWork, ${dbMemos.size}")
        var hasError = false
        // Each memo has its own try block, so one failed post does not stop the later memos;
        // hasError only records that at least one failed.
        dbMemos.forEach { localUnUploadedMemo ->
            val memo = Memo.fromDbLocalMemo(localUnUploadedMemo)
            memo.removeNotExistImageFromUnUploadedGalleryImages(context)
            try {
                if (memo.unUploadedGalleryImages.isNotEmpty()) {
                    // If uploadImages returns an empty list, the memo keeps the images it already
                    // had.
                    imageUseCase.uploadImages(memo.unUploadedGalleryImages).let { images ->
                        if (images.isNotEmpty()) memo.images = images
                    }
                }
                val remoteMemo = memoUseCase.postMemo(memo)
                // The remote id is written back only after postMemo succeeds, so a memo that
                // throws leaves its local row unchanged.
                localUnUploadedMemo.remoteId = remoteMemo.id
                memoUseCase.updateLocalMemo(localUnUploadedMemo)
            } catch (e: Exception) {
                hasError = true
                Timber.d(e)
            }
        }
        // Only the first memo's activity id is used, and a null id becomes 0. For example, memos
        // with activity ids [null, 7] give 0, not 7.
        val activityId = dbMemos.map { it.dbActivityId ?: 0L }.firstOrNull() ?: 0L
        // This runs even when some memos failed, before the retry decision below.
        memoUseCase.uploadLocalMemos(context, activityId, toolTipUseCase)
        Timber.d("$TAG: doWork, hasError: $hasError")
        return when (hasError) {
            true -> Result.retry()
            false -> Result.success()
        }
    }
}
