/*
 * Holds the in-progress state of a plan being created or edited: the Plan itself, its checkpoints
 * split into per-day CheckpointPlan lists, its members and its gear. State is either restored from
 * LocalUserDataRepository in the constructor or built by one of the setup overloads. It is then
 * changed through update and set methods, which report int status codes, and is stored again by
 * onSaveInstanceState. makePlanPost and getCurrentPlanForValidation merge the per-day lists back
 * into the Plan. evacuateCheckPointOriginal takes a snapshot that
 * overWriteOrUndoCheckPointOriginal later restores or discards.
 */
package jp.co.cymefen.domain.entity.editor;

import io.reactivex.rxjava3.core.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.domain.entity.CheckpointPlan;
import jp.co.cymefen.domain.entity.Gear;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.Plan;
import jp.co.cymefen.domain.entity.PlanMember;
import jp.co.cymefen.domain.entity.request.PlanPost;
import jp.co.cymefen.util.DateUtils;

import timber.log.Timber;

/**
 * 計画投稿の編集状態を保持する
 * vaiidation項目も実装
 */
public class PlanPostEditor {

    /**
     * Becomes true once a setup overload has run and is reset to false by clear.
     */
    private boolean isDataLoaded = false;
    /**
     * When false, makePlanPost puts null checkpoints into the request instead of the merged list;
     * setup for an existing plan (not a copy) sets it false, and clear sets it back to true.
     */
    private boolean isCheckPointUpdated = true;
    private LocalUserDataRepository localUserDataRepo;
    private Plan plan;
    private ArrayList<CheckpointPlan> checkpointPlans;
    private ArrayList<PlanMember> planMembers;
    private ArrayList<Gear> gears;
    /**
     * Snapshot taken by evacuateCheckPointOriginal; it stays null until a snapshot is taken, and
     * is set back to null after an undo or discard.
     */
    private OriginalCheckPointInfo originalCheckPointInfo;

    public PlanPostEditor(LocalUserDataRepository localUserDataRepo) {
        this.localUserDataRepo = localUserDataRepo;

        // A saved instance in the repository wins over a fresh state, so edits survive recreation;
        // without one, clear also removes any stored instance.
        PlanPostSaveInstance instance = localUserDataRepo.getPlanSaveInstance();
        if (instance != null) {
            plan = instance.plan;
            checkpointPlans = instance.checkpointPlans;
            planMembers = instance.planMembers;
            gears = instance.gears;
            isDataLoaded = instance.isDataLoaded;
            isCheckPointUpdated = instance.isCheckPointUpdated;
            originalCheckPointInfo = instance.originalCheckPointInfo;
        } else {
            clear();
        }
    }

    public boolean canSubmit() {
        // Validation runs on the live Plan, which getCurrentPlanForValidation fills in place, so
        // this call also changes plan.
        Plan current = getCurrentPlanForValidation();
        return current.canSubmit();
    }

    public void clear() {
        plan = new Plan();
        checkpointPlans = new ArrayList<>();
        planMembers = new ArrayList<>();
        gears = new ArrayList<>();
        isDataLoaded = false;
        isCheckPointUpdated = true;
        localUserDataRepo.clearPlanSaveInstance();
    }

    /**
     * 編集前のチェックポイントを退避する
     */
    public void evacuateCheckPointOriginal() {
        originalCheckPointInfo = new OriginalCheckPointInfo();
        // Both parts are fresh lists, so later edits to the plan's checkpoint list do not alter
        // the snapshot; the per-day split uses the plan's current start and finish.
        originalCheckPointInfo.checkpoints = plan.getCheckpoints() == null ? null : new ArrayList<>(plan.getCheckpoints());
        originalCheckPointInfo.checkpointPlans = new ArrayList<>(CheckpointPlan.divideCheckpointsDayByDay(plan.getCheckpoints(), plan.getStartAt(), plan.getFinishAt()));
    }

    public ArrayList<CheckpointPlan> getCheckpointPlans() {
        return checkpointPlans;
    }

    public ArrayList<Checkpoint> getCheckpoints() {
        // Flattens the per-day lists in list order into a new list; an empty checkpointPlans gives
        // an empty result.
        ArrayList<Checkpoint> checkpoints = new ArrayList<>();
        for (CheckpointPlan checkpointPlan : checkpointPlans) {
            checkpoints.addAll(checkpointPlan.getCheckpoints());
        }
        return checkpoints;
    }

    public Plan getCurrentPlanForValidation() {
        // Returns the same Plan object held by the editor, with members, gear and merged
        // checkpoints written into it; no copy is made.
        Plan p = getPlan();
        p.setPlanMembers(planMembers);
        p.setGears(gears);
        p.setCheckpoints(CheckpointPlan.mergeCheckpointPlans(checkpointPlans));
        return p;
    }

    public ArrayList<PlanMember> getExternalMembers() {
        // The filter runs synchronously on the caller's thread and collects into a new list, so
        // changes to it do not affect planMembers.
        return (ArrayList<PlanMember>) Observable.fromIterable(planMembers).filter(PlanMember::isExternalUser).toList().blockingGet();
    }

    public ArrayList<Gear> getGears() {
        return gears;
    }

    public Plan getPlan() {
        return plan;
    }

    public ArrayList<PlanMember> getPlanMembers() {
        return planMembers;
    }

    public ArrayList<PlanMember> getCymefenMembers() {
        return (ArrayList<PlanMember>) Observable.fromIterable(planMembers).filter(PlanMember::isCymefenUser).toList().blockingGet();
    }

    public boolean isDataLoaded() {
        return isDataLoaded;
    }

    public boolean isNewPlan() {
        // A plan whose id is 0 counts as new.
        return plan.getId() == 0;
    }

    /**
     * Checks run in this order and the first failure wins: title over 100 chars, description over
     * 5000 chars, no map, then a past start date. For example, a 101-char title with no map gives
     * LENGTH_OF_TITLE_IS_OVER_THE_LIMIT.
     */
    public int isSendable() {
        if (plan.getTitle() != null) {
            if (plan.getTitle().length() > 100) {
                return LENGTH_OF_TITLE_IS_OVER_THE_LIMIT;
            }
        }
        if (plan.getDescription() != null) {
            if (plan.getDescription().length() > 5000) {
                return LENGTH_OF_DESCRIPTION_IS_OVER_THE_LIMIT;
            }
        }
        if (plan.getMap() == null) {
            return MAP_IS_NOT_SELECTED;
        }
        // now is cut back to the start of today, so a startAt anywhere in today passes and only an
        // earlier day fails; completed plans skip this check.
        long now = DateUtils.INSTANCE.startOfDayEpochSeconds(System.currentTimeMillis() / 1000);
        if (!plan.getCompleted() && now > plan.getStartAt()) {
            return START_AT_IS_EARLIER_THAN_TODAY;
        }
        return ACCEPTED;
    }

    public PlanPost makePlanPost() {
        plan.setPlanMembers(planMembers);
        plan.setGears(gears);
        if (isCheckPointUpdated) {
            // Checkpoints are merged only when they were edited; otherwise the request carries
            // null for them.
            ArrayList<Checkpoint> tempCheckPoints = CheckpointPlan.mergeCheckpointPlans(checkpointPlans);
            plan.setCheckpoints(tempCheckPoints);
        } else {
            plan.setCheckpoints(null);
        }
        // Members, gear and checkpoints are written into the editor's own plan before it is
        // wrapped, so this call changes plan.
        return new PlanPost(plan);
    }

    public void onSaveInstanceState() {

        // 保存時のStackOverflowErrorはログに残して無視する
        try {
            // The instance receives the editor's live lists and objects, not copies.
            PlanPostSaveInstance instance = new PlanPostSaveInstance(plan, checkpointPlans, planMembers, gears, isDataLoaded, isCheckPointUpdated, originalCheckPointInfo);
            localUserDataRepo.setPlanSaveInstance(instance);
        } catch (StackOverflowError e) {
            Timber.e(e);
        }
    }

    /**
     * 編集前のplanに戻す時や、キャンセル時に渡される
     */
    public void overWriteOrUndoCheckPointOriginal(boolean onlyDiscardMapAndCheckpoint) {
        // With no snapshot there is nothing to restore or drop. When the flag is true the current
        // edits are kept and only the snapshot is discarded. Otherwise both lists are rebuilt from
        // copies of the snapshot, with null becoming an empty list. The snapshot is cleared either
        // way, so a second call does nothing.
        if (originalCheckPointInfo == null) {
            return;
        }
        if (!onlyDiscardMapAndCheckpoint) {
            checkpointPlans = originalCheckPointInfo.checkpointPlans == null ? new ArrayList<>() : new ArrayList<>(originalCheckPointInfo.checkpointPlans);
            plan.setCheckpoints(originalCheckPointInfo.checkpoints == null ? new ArrayList<>() : new ArrayList<>(originalCheckPointInfo.checkpoints));
        }
        originalCheckPointInfo.clear();
        originalCheckPointInfo = null;
    }

    public void setCheckPointUpdated(boolean checkPointUpdated) {
        isCheckPointUpdated = checkPointUpdated;
    }

    public void setGears(ArrayList<Gear> gears) {
        // Keeps the caller's list itself, so later changes by the caller show up here.
        this.gears = gears;
    }

    public void setPlanMembers(ArrayList<PlanMember> members) {
        this.planMembers = members;
    }

    public void setup(Map map) {
        // Resets all state first, then builds empty per-day checkpoint lists that span the fresh
        // plan's default start and finish.
        clear();
        if (map != null) {
            plan.setMap(map);
        }
        checkpointPlans = CheckpointPlan.divideCheckpointsDayByDay(null, plan.getStartAt(), plan.getFinishAt());
        isDataLoaded = true;
    }

    public int updateFinishAt(long finishAt) {

        // The chosen date is pushed to the end of its day and must lie strictly after startAt. The
        // plan's finishAt is only changed after CheckpointPlan.updatedFinishAt reports success.
        long newFinishAt = DateUtils.INSTANCE.endOfDayEpochSeconds(finishAt);
        if (newFinishAt <= plan.getStartAt()) {
            return FINISH_AT_IS_EARLIER_THAN_START_AT;
        }
        boolean success = CheckpointPlan.updatedFinishAt(checkpointPlans, newFinishAt);
        if (!success) {
            return CHECKPOINTS_ARE_OUT_OF_RANGE_OF_NEW_FINISH_AT;
        }
        plan.setFinishAt(newFinishAt);

        return ACCEPTED;
    }

    public int updateStartAt(long startAt) {
        // The new start is snapped to the start of its day, and diff is the shift in seconds. By
        // operator precedence grad is (diff % 24) * 3600; a whole-day shift such as 86400 gives 0,
        // and any non-zero grad throws.
        long newStartAt = DateUtils.INSTANCE.startOfDayEpochSeconds(startAt);
        long diff = newStartAt - plan.getStartAt();
        long grad = diff % 24 * 60 * 60;
        if (grad != 0) {
            throw new IllegalStateException("'grad' is invalidate.");
        }
        CheckpointPlan.updatedStartAt(checkpointPlans, diff);

        // The finish moves by the same diff and is snapped to the end of its day. For example,
        // moving the start one day later with a finish already at day's end moves the finish a day
        // later and returns ACCEPTED_FINISH_AT_CHANGED.
        long newFinishAt = DateUtils.INSTANCE.endOfDayEpochSeconds(plan.getFinishAt() + diff);
        boolean isAutoCorrected = false;
        if (newFinishAt != plan.getFinishAt()) {
            isAutoCorrected = true;
            plan.setFinishAt(newFinishAt);
        }
        plan.setStartAt(newStartAt);

        return isAutoCorrected ? ACCEPTED_FINISH_AT_CHANGED : ACCEPTED;
    }

    public void setup(Plan plan, boolean isCopy, long userId) {
        this.plan = plan;
        if (isCopy) {
            // The flag passed in says whether the given userId owns the plan being copied. Editing
            // rather than copying marks checkpoints as unchanged, so they are omitted from the
            // post unless setCheckPointUpdated(true) is called.
            this.plan.removeUnUsedParamsToCopy(plan.getUser() != null && plan.getUser().getId() == userId);
        } else {
            isCheckPointUpdated = false;
        }
        // The plan's own member and gear lists are reused when present, and a null list becomes an
        // empty one.
        planMembers = plan.getPlanMembers() == null ? new ArrayList<>() : plan.getPlanMembers();
        gears = plan.getGears() == null ? new ArrayList<>() : plan.getGears();
        checkpointPlans = CheckpointPlan.divideCheckpointsDayByDay(plan.getCheckpoints(), plan.getStartAt(), plan.getFinishAt());

        isDataLoaded = true;
    }


    ////// Codes Below Are Used For Validation //////

    public static final int ACCEPTED = 10001;
    /**
     * Codes starting with 1 are successes, 2 are date or range failures, 3 are length failures and
     * 4 is a missing map; isAccepted treats only the two 1xxxx codes as success.
     */
    public static final int ACCEPTED_FINISH_AT_CHANGED = 10002;
    public static final int FINISH_AT_IS_EARLIER_THAN_START_AT = 20001;
    public static final int CHECKPOINTS_ARE_OUT_OF_RANGE_OF_NEW_FINISH_AT = 20002;
    public static final int START_AT_IS_EARLIER_THAN_TODAY = 20003;
    public static final int LENGTH_OF_TITLE_IS_OVER_THE_LIMIT = 30001;
    public static final int LENGTH_OF_DESCRIPTION_IS_OVER_THE_LIMIT = 30002;
    public static final int MAP_IS_NOT_SELECTED = 40001;

    /**
     * Has source retention only, so it documents which int parameters take these codes and leaves
     * nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
    }

    /**
     * PlanPostとして送信可能か
     */
    public static boolean isAccepted(@StatusCode int code) {
        return code == ACCEPTED || code == ACCEPTED_FINISH_AT_CHANGED ? true : false;
    }

    /**
     * エラー時に表示するStringResID
     */
    public static int getStatusMessageResId(@StatusCode int code) {
        // Returns 0 where no message exists: both success codes,
        // FINISH_AT_IS_EARLIER_THAN_START_AT and any unknown code. Callers must treat 0 as "no
        // string".
        switch (code) {
            case ACCEPTED:
                return 0;
            case ACCEPTED_FINISH_AT_CHANGED:
                return 0;
            case FINISH_AT_IS_EARLIER_THAN_START_AT:
                return 0;
            case CHECKPOINTS_ARE_OUT_OF_RANGE_OF_NEW_FINISH_AT:
                return R.string.plan_failure_checkpoints_are_out_of_range_of_new_finish_at;
            case START_AT_IS_EARLIER_THAN_TODAY:
                return R.string.plan_failure_start_at_is_too_early;
            case LENGTH_OF_TITLE_IS_OVER_THE_LIMIT:
                return R.string.plan_failure_length_of_title;
            case LENGTH_OF_DESCRIPTION_IS_OVER_THE_LIMIT:
                return R.string.plan_failure_length_of_description;
            case MAP_IS_NOT_SELECTED:
                return R.string.plan_failure_map_is_not_selected;
            default:
                return 0;
        }
    }


    /**
     * Snapshot holding the flat checkpoint list and its per-day split; clear drops both
     * references.
     */
    public class OriginalCheckPointInfo {
        ArrayList<Checkpoint> checkpoints;
        ArrayList<CheckpointPlan> checkpointPlans;

        public void clear() {
            checkpoints = null;
            checkpointPlans = null;
        }
    }
}
