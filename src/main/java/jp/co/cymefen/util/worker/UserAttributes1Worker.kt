/*
 * Runs a one-time background job that saves two survey answers and, when one is given, a name
 * through UserUseCase. enqueue packs the arguments into a Request, stores it as Gson JSON in the
 * work input, and schedules unique work that waits for a network connection. doWork reads that
 * JSON back, calls the use case, and turns any thrown error into a retry. One constant is both the
 * unique-work name and the tag, which lets cancel reach what enqueue scheduled.
 */
package jp.co.cymefen.util.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.UserUseCase
import logging.Logger

class UserAttributes1Worker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    @Inject
    lateinit var userUseCase: UserUseCase

    data class Request(val name: String?, val hasTrekkingExperience: Boolean, val hasPlanedMountain: Boolean)

    override suspend fun doWork(): Result {
        /**
         * runAttemptCount starts at 0, so counts 0 to 3 run and the job fails at count 4, capping
         * the calls at four attempts.
         */
        if (runAttemptCount > 3) {
            return Result.failure()
        }

        val requestString = inputData.getString(UserAttributes1Worker.KEY_REQUEST)
        /**
         * A missing input string gives a null request here, which the check below turns into a
         * permanent failure rather than a retry.
         */
        val request = Gson().fromJson(requestString, Request::class.java)
        Logger.log("doWork: $request")
        if (request == null) return Result.failure()

        var hasError = false
        try {
            // Survey results are saved first; if that throws, the name update is skipped, and a
            // retry repeats both calls.
            userUseCase.saveSurveyResults(request.hasTrekkingExperience, request.hasPlanedMountain)
            if (!request.name.isNullOrEmpty()) {
                userUseCase.updateProfile(request.name)
            }
        } catch (_: Throwable) {
            hasError = true
        }
        Logger.log("UserAttributes1Worker: doWork, hasError: $hasError")
        return if (hasError) Result.retry() else Result.success()
    }

    companion object {
        private const val WORKER_NAME = "UserAttributes1Worker"
        private const val KEY_REQUEST = "key_request"

        fun enqueue(context: Context, name: String?, hasTrekkingExperience: Boolean, hasPlanedMountain: Boolean) {
            val request = Request(name, hasTrekkingExperience, hasPlanedMountain)
            Logger.log("enqueue: $request")
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val data = Data.Builder()
                .putString(KEY_REQUEST, Gson().toJson(request))
                .build()

            val workRequest = OneTimeWorkRequestBuilder<UserAttributes1Worker>()
                .addTag(WORKER_NAME)
                .setConstraints(constraints)
                .setInputData(data)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.REPLACE, workRequest)
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_NAME)
        }
    }
}
