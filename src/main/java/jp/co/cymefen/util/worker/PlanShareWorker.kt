/*
 * Schedules a plan reminder notification for five hours before the plan starts. enqueueShare
 * copies the plan without its member, gear and checkpoint lists and stores it as Gson JSON in the
 * input data. The plan id is the unique work name and the policy is REPLACE, so enqueuing the same
 * plan again reschedules its reminder instead of adding a second one. doWork parses the plan back
 * and shows the reminder, and cancelShare removes all such requests by tag.
 */
package jp.co.cymefen.util.worker

import timber.log.Timber
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.util.NotificationHelper

class PlanShareWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private const val TAG = "PlanShareWorker"
        private const val sPlan = "plan"

        fun enqueueShare(context: Context, plan: Plan) {
            Timber.d("Worker: enqueue")
            // These lists are left out of a copy to keep the serialised plan small enough for
            // work input data; the caller's plan object is left as it was.
            val plan = plan.copy(planMembers = null, gears = null, checkpoints = null)
            val currentTimeMillis = System.currentTimeMillis()
            // startAt is in epoch seconds, hence the factor of 1000. For example, a plan starting
            // at 18:00 gives a trigger time of 13:00.
            DateUtils.fromEpochMillis(plan.startAt * 1000L).minusHours(5).run {
                val futureTimeMillis = this.toInstant().toEpochMilli()
                Timber.d("Worker: currentTimeMillis: %d, futureTimeMillis: %d, futureOffsetDateTime: %s, ", currentTimeMillis, futureTimeMillis, this.toString())
                // This return leaves enqueueShare itself, not just the run block, so a trigger
                // time that has already passed is skipped rather than fired at once. For example,
                // at 14:00 a 13:00 trigger enqueues nothing.
                if (currentTimeMillis > futureTimeMillis) {
                    Timber.d("Worker: This worker is out of date")
                    return
                }
                val uploadRequest = OneTimeWorkRequestBuilder<PlanShareWorker>()
                    .addTag(TAG)
                    .setInputData(workDataOf(sPlan to Gson().toJson(plan)))
                    .setInitialDelay((futureTimeMillis - currentTimeMillis), TimeUnit.MILLISECONDS)
                    .build()
                WorkManager.getInstance(context).enqueueUniqueWork(plan.id.toString(), ExistingWorkPolicy.REPLACE, uploadRequest)
            }
        }

        fun cancelShare(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
        }
    }

    @Inject lateinit var preferenceRepository: PreferenceRepository

    override fun doWork(): Result {
        Timber.d("Worker: doWork")
        val planJson = inputData.getString(sPlan)
        val plan = Gson().fromJson(planJson, Plan::class.java) ?: return Result.failure()
        NotificationHelper.showPlanReminderNotification(applicationContext, plan)
        return Result.success()
    }
}
