/*
 * Holds the plan being created or edited, along with its member, gear and checkpoint lists, and
 * checks it and packages it for posting. Construction restores state saved by onSaveInstanceState
 * through PreferenceRepository, or else starts empty. One of the setup overloads then fills the
 * editor, and the update and set methods edit the dates and the map. isSendable returns a status
 * code that getStatusMessageResId maps to a string resource, and makePlanPost builds the request.
 * The lists live in separate fields and are written back into plan only by
 * currentPlanForValidation and makePlanPost.
 */
package jp.co.cymefen.domain.module

import logging.AppLogger
import res.R
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Gear
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.util.DateUtils
import kotlin.annotation.AnnotationRetention
import kotlin.math.max

class PlanPostEditor(
    private val preferenceRepo: PreferenceRepository
) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusCode

    /**
     * Status codes returned by isSendable and the date methods; only ACCEPTED means success.
     */
    companion object {
        const val ACCEPTED = 10001

        const val START_AT_IS_EARLIER_THAN_TODAY = 20003
        const val FINISH_AT_IS_EARLIER_THAN_START_AT = 20001
        const val CHECKPOINTS_ARE_OUT_OF_RANGE_OF_NEW_FINISH_AT = 20002

        const val LENGTH_OF_TITLE_IS_OVER_THE_LIMIT = 30001
        const val LENGTH_OF_DESCRIPTION_IS_OVER_THE_LIMIT = 30002

        const val MAP_IS_NOT_SELECTED = 40001

        fun isAccepted(code: Int): Boolean = code == ACCEPTED

        /**
         * Returns 0 where there is no message: for ACCEPTED, for
         * FINISH_AT_IS_EARLIER_THAN_START_AT and for any unknown code.
         */
        fun getStatusMessageResId(code: Int): Int {
            return when (code) {
                ACCEPTED -> 0
                START_AT_IS_EARLIER_THAN_TODAY -> R.string.PlanAlertStartAtIsEarlierThanToday
                FINISH_AT_IS_EARLIER_THAN_START_AT -> 0
                CHECKPOINTS_ARE_OUT_OF_RANGE_OF_NEW_FINISH_AT -> R.string.PlanAlertCheckpointsAreOutOfRangeOfNewFinishAt
                LENGTH_OF_TITLE_IS_OVER_THE_LIMIT -> R.string.PlanAlertLengthOfTitleIsOverTheLimit
                LENGTH_OF_DESCRIPTION_IS_OVER_THE_LIMIT -> R.string.PlanAlertLengthOfDescriptionIsOverTheLimit
                MAP_IS_NOT_SELECTED -> R.string.PlanAlertMapIsNotSelected
                else -> 0
            }
        }
    }

    lateinit var plan: Plan
        private set
    lateinit var planMembers: ArrayList<PlanMember>
    lateinit var gears: ArrayList<Gear>
    lateinit var checkpoints: ArrayList<Checkpoint>
    var isDataLoaded: Boolean = false
        private set

    /**
     * Decides whether makePlanPost sends the checkpoint list or null; it starts as true and clear
     * resets it to true.
     */
    private var isCheckPointUpdated = true

    init {
        // Restore the state saved by onSaveInstanceState, if any
        preferenceRepo.planSaveInstance?.let {
            plan = it.plan
            planMembers = it.planMembers ?: ArrayList()
            gears = it.gears ?: ArrayList()
            checkpoints = it.checkpoints ?: ArrayList()
            isDataLoaded = it.isDataLoaded
            isCheckPointUpdated = it.isCheckPointUpdated
        } ?: run {
            // With no saved state, start from an empty plan; clear also removes any saved instance
            // from the repository.
            clear()
        }
    }

    /**
     * Starts a fresh plan. clear discards saved state, and the map is kept only if it is
     * plan-available. The start becomes the day of now plus 24 hours, and finishAt is shifted by
     * the same amount.
     */
    fun setup(map: Map?) {
        clear()
        setMap(map)
        updateStartAt(System.currentTimeMillis() / 1000 + TimeUnit.DAYS.toSeconds(1))
        isDataLoaded = true
    }

    /**
     * Loads an existing plan for editing or copying. With isAutoFillRequired, parameters are
     * stripped by removeUnUsedParamsToCopy, which is told whether plan.user's id equals userId
     * (false when either is null), and the start moves to tomorrow. A copy starts with no
     * checkpoints.
     */
    fun setup(plan: Plan, isAutoFillRequired: Boolean, isCopy: Boolean, userId: Long) {
        this.plan = plan
        this.plan.isDeprecated = false

        if (isAutoFillRequired) {
            val isCurrentUserOwner = plan.user?.id?.let { it == userId } ?: false
            this.plan.removeUnUsedParamsToCopy(isCurrentUserOwner)
            updateStartAt(System.currentTimeMillis() / 1000 + TimeUnit.DAYS.toSeconds(1))
        }

        checkpoints = if (isCopy) {
            ArrayList()
        } else {
            plan.checkpoints ?: ArrayList()
        }

        // Checkpoints are sent on post only after auto-fill or a copy; a plain edit sends null
        // unless setCheckPointUpdated(true) is called later.
        isCheckPointUpdated = isAutoFillRequired || isCopy

        planMembers = plan.planMembers ?: ArrayList()
        gears = plan.gears ?: ArrayList()

        isDataLoaded = true
    }

    fun canSubmit(): Boolean {
        return currentPlanForValidation.canSubmit()
    }

    fun clear() {
        plan = Plan()
        planMembers = ArrayList()
        gears = ArrayList()
        checkpoints = ArrayList()
        isDataLoaded = false
        isCheckPointUpdated = true

        preferenceRepo.clearPlanSaveInstance()
    }

    fun clearStartAt(): Int {
        plan.startAt = 0
        plan.finishAt = 0
        return ACCEPTED
    }

    /**
     * Writes the current lists into plan before returning it, so reading this property changes
     * plan.
     */
    val currentPlanForValidation: Plan
        get() {
            plan.planMembers = planMembers
            plan.gears = gears
            plan.checkpoints = checkpoints
            return plan
        }

    val externalMembers: ArrayList<PlanMember>
        get() {
            val ret = ArrayList<PlanMember>()
            for (member in planMembers) {
                if (member.isExternalUser()) {
                    ret.add(member)
                }
            }
            return ret
        }

    /**
     * Collects the routing ids of every checkpoint in list order; duplicates are kept, and a null
     * list adds nothing.
     */
    fun getRoutingIds(): List<Long> {
        val ret = mutableListOf<Long>()
        for (checkpoint in checkpoints) {
            val routingIds = checkpoint.routingIds
            ret.addAll(routingIds?.toList().orEmpty())
        }
        return ret
    }

    val cymefenMembers: ArrayList<PlanMember>
        get() {
            val ret = ArrayList<PlanMember>()
            for (member in planMembers) {
                if (member.isCymefenUser()) {
                    ret.add(member)
                }
            }
            return ret
        }

    val isNewPlan: Boolean
        get() = plan.id == 0L

    /**
     * Checks run in order and the first failure is returned: title over 100 characters,
     * description over 5000, plan not available, then a start before the start of today unless the
     * plan is completed. A startAt of 0 skips the date check.
     */
    fun isSendable(): Int {
        if (plan.title?.length ?: 0 > 100) {
            return LENGTH_OF_TITLE_IS_OVER_THE_LIMIT
        }
        if (plan.description?.length ?: 0 > 5000) {
            return LENGTH_OF_DESCRIPTION_IS_OVER_THE_LIMIT
        }
        if (!plan.isPlanAvailable()) {
            return MAP_IS_NOT_SELECTED
        }
        if (plan.startAt > 0) {
            val todayStart = DateUtils.startOfDayEpochSeconds(System.currentTimeMillis() / 1000)
            if (!plan.completed && todayStart > plan.startAt) {
                return START_AT_IS_EARLIER_THAN_TODAY
            }
        }
        return ACCEPTED
    }

    /**
     * Example: a new plan with 2 members and memberCount 0 gets memberCount 3, with one extra
     * counted for the new plan. memberCount never goes down here.
     */
    fun makePlanPost(): PlanPost {
        val newPlanCount = if (isNewPlan) 1 else 0
        plan.memberCount = max(plan.memberCount, planMembers.size + newPlanCount)
        plan.planMembers = planMembers
        plan.gears = gears

        if (isCheckPointUpdated) {
            plan.checkpoints = checkpoints
        } else {
            plan.checkpoints = null
        }

        return PlanPost(plan)
    }

    /**
     * Stores a snapshot for the init block to restore. A StackOverflowError while building or
     * storing it is only logged, so the snapshot is not replaced.
     */
    fun onSaveInstanceState() {
        try {
            PlanPostSaveInstance(plan, planMembers, gears, checkpoints, isDataLoaded, isCheckPointUpdated).also {
                preferenceRepo.planSaveInstance = it
            }
        } catch (e: StackOverflowError) {
            AppLogger.d(e)
        }
    }

    fun setCheckPointUpdated(isCheckPointUpdated: Boolean) {
        this.isCheckPointUpdated = isCheckPointUpdated
    }

    fun setMap(map: Map?) {
        if (map?.isPlanAvailable == true) {
            plan.map = map
        } else {
            plan.map = null
        }
    }

    /**
     * Sets finishAt to the end of the day that lies additionalDays after startAt. For example, 2
     * adds 172800 seconds before DateUtils.endOfDayEpochSeconds is applied. It always returns
     * ACCEPTED.
     */
    fun updateFinishAt(additionalDays: Int): Int {
        val newFinishAt = DateUtils.endOfDayEpochSeconds(plan.startAt + (additionalDays * 86400))
        plan.finishAt = newFinishAt
        return ACCEPTED
    }

    /**
     * Snaps the new start to its day start and shifts finishAt by the same number of seconds, so
     * the plan keeps its length. For example, moving the start forward one day adds 86400 to
     * finishAt, which is then snapped to the end of its day.
     */
    fun updateStartAt(newStartAt: Long): Int {
        val newStartAtDate = DateUtils.startOfDayEpochSeconds(newStartAt)
        val diff = newStartAtDate - plan.startAt

        if (diff % 24 * 60 * 60 != 0L) throw IllegalStateException("'grad' is invalidate.")
        // 開始日時を変更したら同じだけ終了日時も変更する
        plan.finishAt = DateUtils.endOfDayEpochSeconds(plan.finishAt + diff)
        plan.startAt = newStartAtDate
        return ACCEPTED
    }
}
