/*
 * Coordinates plan operations across the plan, user, local DB and preference repositories, mostly
 * by forwarding calls. fetchFuturePlans loads plans and their tracks in parallel, stores the plans
 * without coordinates in preferences and replaces the local track table with the prepared tracks.
 * checkPlanDeprecation reports through its callback whether a plan can be used. A deprecated plan
 * or an unconnected route shows a dialog that reports true from its link button or null on
 * dismissal, while a connected route reports false. A 404 from the route check also shows the
 * dialog, and other errors show a toast.
 */
package jp.co.cymefen.domain.usecase

import android.content.Context
import app.extension.showErrorToast
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.util.GpxFileSaver
import jp.co.cymefen.view.customview.RidgeDialog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.R
import track.PlanTrackUtil

class PlanUseCase(
    private val planRepo: PlanRepository,
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository,
    private val userRepo: UserRepository
) {

    suspend fun fetchPlan(id: Long) = planRepo.getPlan(id)
    suspend fun createPlan(request: PlanPost) = planRepo.postPlan(request)
    /**
     * The stored current plan is cleared only after the delete returns; if the delete throws, the
     * clear is skipped.
     */
    suspend fun deletePlan(id: Long) = planRepo.deletePlan(id).also { preferenceRepo.clearCurrentPlan() }
    suspend fun updatePlan(request: PlanPost) = planRepo.putPlan(request)
    suspend fun deletePlanMember(id: Long) = planRepo.deletePlanMember(id)
    suspend fun updatePlanMember(request: PlanMember) = planRepo.putPlanMember(request)
    /**
     * Returns the file name read from the response, paired with that response's body.
     */
    suspend fun downloadPlanGpx(id: Long) = run {
        val response = planRepo.downloadGpx(id)
        val fileName = GpxFileSaver.getFileNameFromResponse(response)
        fileName to response.body()
    }

    suspend fun fetchFuturePlans() = withContext(Dispatchers.IO) {
        val futurePlanDeferred = async { userRepo.getMyFuturePlans() }
        val futurePlanTracksDeferred = async { userRepo.getMyFuturePlansTracks() }

        val futurePlans = futurePlanDeferred.await()
        val futurePlanResponse = futurePlanTracksDeferred.await()

        // Coordinates are nulled before the list is saved to preferences; the same objects are
        // returned, so callers also get them without coords.
        futurePlans.futurePlans.forEach {
            // coord情報は消す
            it.coords = null
        }
        preferenceRepo.setFuturePlansResponse(futurePlans)

        // Every track is prepared before the local table is reset with this list.
        futurePlanResponse.planTracks.forEach { PlanTrackUtil.prepare(it) }
        localDbRepo.resetDbPlanTrack(futurePlanResponse.planTracks)

        futurePlans to futurePlanResponse
    }

    suspend fun fetchPlanTrack(planId: Long) = planRepo.getPlanTrack(planId).also { PlanTrackUtil.prepare(it) }

    fun checkPlanDeprecation(context: Context, coroutineScope: CoroutineScope, plan: Plan, callback: (result: Boolean?) -> Unit) {
        if (plan.isDeprecated) {
            // 廃止された計画に対する処理
            val alert = RidgeDialog(context)
            alert.title(R.string.abolition_plan_title)
            alert.message(R.string.abolition_plan_message)
            alert.negativeButton(R.string.cancel)
            alert.positiveButton(R.string.abolition_plan_link) {
                callback(true)
            }
            alert.onDismiss {
                callback(null)
            }
            alert.show()
            alert.showKeyboardIfInputExist()
            // Returning here means deprecated plans never reach the route check.
            return
        }

        val executeDeprecation = {
            val alert = RidgeDialog(context)
            alert.title(R.string.sample_plan_title)
            alert.message(R.string.sample_plan_message)
            alert.negativeButton(R.string.cancel)
            alert.positiveButton(R.string.sample_plan_link) {
                callback(true)
            }
            alert.onDismiss {
                callback(null)
            }
            alert.show()
            alert.showKeyboardIfInputExist()
        }

        // The route check runs on the caller's scope; the handler sends a 404 to the same
        // sample-plan dialog as an unconnected route.
        coroutineScope.launch(
            PlanExceptionHandler({ executeDeprecation() }, context)
        ) {
            val fetchResult = fetchRouteConnectionOf(plan)
            if (fetchResult) {
                callback(false)
            } else {
                executeDeprecation()
            }
        }
    }

    private suspend fun fetchRouteConnectionOf(plan: Plan): Boolean {
        // チェックポイントがない場合はルート接続を確認しない
        if (plan.checkpoints.isNullOrEmpty()) {
            return true
        }

        return planRepo.getRouteConnection(plan.id)
    }

    /**
     * A coroutine exception handler element: an ApiException with code 404 runs onNotFound, and
     * anything else is shown as an error toast using the given context.
     */
    private class PlanExceptionHandler(private val onNotFound: () -> Unit, private val toastContext: Context) : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is ApiException && exception.code() == 404) {
                onNotFound()
            } else {
                toastContext.showErrorToast(exception)
            }
        }
    }
    suspend fun fetchGears() = planRepo.getGears()
}
