/*
 * Shows a plan notification two hours after enqueueReport is called. The plan is turned into JSON
 * with Gson, stored in the work input data and read back in doWork, which returns failure if the
 * JSON parses to null. Every call enqueues a new request with no unique name, and cancelReport
 * removes all of them by tag.
 */
package jp.co.cymefen.util.worker

import timber.log.Timber
import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.util.NotificationHelper

class PlanReportWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private const val TAG = "PlanReportWorker"
        private const val sPlan = "plan"

        fun enqueueReport(context: Context, plan: Plan) {
            Timber.d("Worker: enqueue")
            // This value is only logged; the actual delay is set separately on the request below.
            val futureDateTime = DateUtils.fromEpochMillis(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2))
            Timber.d("Worker: futureDateTime: %s", futureDateTime.toString())
            // This runs on the caller's own plan object, not on a copy, before the plan is
            // serialised.
            plan.reduceSizeForAvoidingTransactionTooLargeException()
            val uploadRequest = OneTimeWorkRequestBuilder<PlanReportWorker>()
                .addTag(TAG)
                .setInputData(workDataOf(sPlan to Gson().toJson(plan)))
                .setInitialDelay(2, TimeUnit.HOURS)
                .build()
            WorkManager.getInstance(context).enqueue(uploadRequest)
        }

        fun cancelReport(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
        }
    }

    override fun doWork(): Result {
        Timber.d("Worker: doWork")
        val planJson = inputData.getString(sPlan)
        val plan = Gson().fromJson(planJson, Plan::class.java) ?: return Result.failure()
        NotificationHelper.showPlanNotification(applicationContext, plan)
        return Result.success()
    }
}
