/*
 * Queues single API calls as background work that runs when the network is connected. These calls
 * follow a user, leave a location sharing group, or inactivate a group member. enqueue turns an
 * ApiCall into JSON with Gson and stores it in the work's input data. doWork parses it back, sends
 * it to a use case by its type, and asks for a retry on any thrown error until the attempt limit
 * is reached. Each distinct call gets its own unique work name, so queuing the same call again
 * replaces the earlier request instead of adding a second one.
 */
package jp.co.cymefen.util.worker

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.UserUseCase

class ApiCallQueueWorker(private val context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var logUseCase: ActivityRecordingUseCase

    override suspend fun doWork(): Result {
        // When no JSON was stored, Gson returns null and the work ends as successful with nothing
        // to send.
        val apiCallJson = inputData.getString(API_CALL_KEY)
        val apiCall = Gson().fromJson(apiCallJson, ApiCall::class.java)
            ?: return Result.success()
        // Give up after too many attempts
        if (runAttemptCount >= 12) {
            // runAttemptCount starts at 0, so the call is made on runs 0 through 11, at most 12
            // times, and the thirteenth run fails without calling.
            return Result.failure()
        }
        return try {
            when (apiCall.type) {
                ApiCall.ApiCallType.FOLLOW -> userUseCase.followUser(apiCall.id)
                ApiCall.ApiCallType.LEAVE_LOCATION_SHARING_GROUP -> logUseCase.deleteLocationSharingGroupMember(apiCall.id)
                ApiCall.ApiCallType.INACTIVATE_LOCATION_SHARING_GROUP_MEMBER -> logUseCase.putLocationSharingGroupMember(apiCall.id)
            }
            Result.success()
        } catch (e: Throwable) {
            Result.retry()
        }
    }

    /**
     * Keeps the class and its fields from being renamed or stripped by code shrinking, so Gson's
     * reflection-based names match between toJson and fromJson.
     */
    @Keep
    data class ApiCall(val type: ApiCallType, val id: Long) {
        enum class ApiCallType {
            FOLLOW,
            LEAVE_LOCATION_SHARING_GROUP,
            INACTIVATE_LOCATION_SHARING_GROUP_MEMBER
        }
    }

    companion object {
        private const val API_CALL_KEY = "key_api_call"
        private fun createWorkName(apiCall: ApiCall): String {
            // Equal ApiCall values (same type and id) give the same hash and so the same name.
            // That is what lets ExistingWorkPolicy.REPLACE swap out a repeated call.
            return "ApiCallQueueWorker_" + apiCall.hashCode()
        }

        fun enqueue(context: Context, apiCall: ApiCall) {
            enqueue(WorkManager.getInstance(context), apiCall)
        }

        /**
         * The overload that takes a WorkManager lets the caller supply the instance to enqueue on.
         */
        fun enqueue(workManager: WorkManager, apiCall: ApiCall) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val inputData = workDataOf(
                API_CALL_KEY to Gson().toJson(apiCall)
            )
            val workRequest = OneTimeWorkRequest.Builder(ApiCallQueueWorker::class.java)
                .addTag("ApiCallQueueWorker")
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
            workManager.enqueueUniqueWork(createWorkName(apiCall), ExistingWorkPolicy.REPLACE, workRequest)
        }

        fun cancelWork(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag("ApiCallQueueWorker")
        }
    }
}
