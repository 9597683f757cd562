/*
 * Snapshot of PlanPostEditor's state that converts to and from a JSON string with Gson. The editor
 * builds one in onSaveInstanceState and copies its fields back in its constructor. toJson strips
 * image data from every checkpoint in the current and snapshotted per-day lists, and skips
 * JsonExclude fields, before serialising. fromJson parses with a plain Gson and then passes both
 * per-day lists to CheckpointPlan.resetCheckpointPlans.
 */
package jp.co.cymefen.domain.entity.editor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.domain.entity.CheckpointPlan;
import jp.co.cymefen.domain.entity.Gear;
import jp.co.cymefen.domain.entity.Plan;
import jp.co.cymefen.domain.entity.PlanMember;
import jp.co.cymefen.util.CollectionUtils;

/**
 * locadUserDataに保存する為のクラス
 * CheckPointのImage要素を除いてSerializeする
 */
public class PlanPostSaveInstance implements Serializable {
    boolean isDataLoaded = false;
    Plan plan;
    ArrayList<CheckpointPlan> checkpointPlans;
    ArrayList<PlanMember> planMembers;
    ArrayList<Gear> gears;
    boolean isCheckPointUpdated;
    PlanPostEditor.OriginalCheckPointInfo originalCheckPointInfo;

    public PlanPostSaveInstance(Plan plan, ArrayList<CheckpointPlan> checkpointPlans, ArrayList<PlanMember> planMembers, ArrayList<Gear> gears, boolean isDataLoaded, boolean isCheckPointUpdated, PlanPostEditor.OriginalCheckPointInfo originalCheckPointInfo) {
        // Stores the references as passed, so the instance shares its lists with whoever created
        // it.
        this.plan = plan;
        this.checkpointPlans = checkpointPlans;
        this.planMembers = planMembers;
        this.gears = gears;
        this.isDataLoaded = isDataLoaded;
        this.isCheckPointUpdated = isCheckPointUpdated;
        this.originalCheckPointInfo = originalCheckPointInfo;
    }

    public static PlanPostSaveInstance fromJson(String jsonString) {
        Gson gson = new Gson();
        // This plain Gson has no exclusion strategy; fields left out by toJson are simply absent
        // from the string.
        PlanPostSaveInstance instance = gson.fromJson(jsonString, PlanPostSaveInstance.class);
        CheckpointPlan.resetCheckpointPlans(instance.checkpointPlans);
        // Older saves or cases without a snapshot have a null originalCheckPointInfo, so the
        // snapshot lists are only reset when one exists.
        if (instance.originalCheckPointInfo != null) {
            CheckpointPlan.resetCheckpointPlans(instance.originalCheckPointInfo.checkpointPlans);
        }
        return instance;
    }

    public static String toJson(PlanPostSaveInstance instance) {
        Gson gson = new GsonBuilder().setExclusionStrategies(new AnnotationExclusionStrategy()).create();
        // removeImageField is called on the Checkpoint objects the instance holds, so those
        // objects change in place rather than a copy; null or empty lists at either level are
        // skipped.
        if (!CollectionUtils.isEmpty(instance.checkpointPlans)) {
            for (CheckpointPlan checkpointPlan : instance.checkpointPlans) {
                if (!CollectionUtils.isEmpty(checkpointPlan.getCheckpoints())) {
                    for (Checkpoint checkpoint : checkpointPlan.getCheckpoints()) {
                        checkpoint.removeImageField();
                    }
                }
            }
        }
        // The snapshot's per-day lists get the same image removal, but only when a snapshot exists
        // and has lists.
        if (instance.originalCheckPointInfo != null && !CollectionUtils.isEmpty(instance.originalCheckPointInfo.checkpointPlans)) {
            for (CheckpointPlan checkpointPlan : instance.originalCheckPointInfo.checkpointPlans) {
                if (!CollectionUtils.isEmpty(checkpointPlan.getCheckpoints())) {
                    for (Checkpoint checkpoint : checkpointPlan.getCheckpoints()) {
                        checkpoint.removeImageField();
                    }
                }
            }
        }
        return gson.toJson(instance);
    }
}
