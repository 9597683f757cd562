/*
 * Splits an ordered list of checkpoints into one plan per calendar day and keeps those day plans
 * consistent as checkpoints, times and the range's end or start change. divideCheckpointsDayByDay
 * builds the days and gives each the same list object. updateCheckpoints reads that list to find
 * the final day, and updatePreviousCheckpointCount walks it to renumber running counts;
 * resetCheckpointPlans re-attaches it. Within a day, each checkpoint but the last is labelled
 * "rest" and the last is "sleep", while the final day's last checkpoint gets no stay type. The
 * int-returning mutators report ACCEPTED or a code that getStatusMessageResId maps to a string
 * resource, and mergeCheckpointPlans flattens the days back into one list.
 */
package jp.co.cymefen.domain.entity;

import io.reactivex.rxjava3.core.Observable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.common.annotation.JsonExclude;
import jp.co.cymefen.util.CheckpointTimeUtils;
import jp.co.cymefen.util.DateUtils;
import jp.co.cymefen.util.CollectionUtils;

public class CheckpointPlan implements Serializable {
    /**
     * Status codes returned by the mutators; isAccepted tests for ACCEPTED and
     * getStatusMessageResId maps the rejection code to a message.
     */
    public static final int ACCEPTED = 10000;
    public static final int THIS_CHECKPOINT_HAS_EARLIER_PASS_AT_THAN_EARLIER_CHECKPOINTS = 20001;

    /**
     * 1-based position of this day; updateCheckpoints compares it with the shared list's size to
     * detect the final day.
     */
    private int numberOfDay;
    /**
     * Number of checkpoints held by all earlier days, so a checkpoint's overall index is this plus
     * its index within this day.
     */
    private int previousCheckpointCount;
    /**
     * Start of this day in epoch seconds; consecutive days are 86400 apart.
     */
    private long date;
    private ArrayList<Checkpoint> checkpoints;
    /**
     * List holding every day plan, this one included, shared by all days built together;
     * resetCheckpointPlans re-points it.
     */
    @JsonExclude
    private ArrayList<CheckpointPlan> checkpointPlans;

    private CheckpointPlan(long date, int numberOfDay, int previousCheckpointCount, ArrayList<Checkpoint> checkpoints, ArrayList<CheckpointPlan> checkpointPlans) {
        this.date = date;
        this.numberOfDay = numberOfDay;
        this.previousCheckpointCount = previousCheckpointCount;
        this.checkpoints = checkpoints;
        this.checkpointPlans = checkpointPlans;
    }

    /**
     * Refuses a finish time at or before the start of any day that still holds checkpoints.
     * Example: days starting at D and D+86400 with the second non-empty and finishAt = D+86400
     * gives false.
     */
    private static boolean canUpdateFinishAt(ArrayList<CheckpointPlan> checkpointPlans, long finishAt) {
        for (CheckpointPlan checkpointPlan : checkpointPlans) {
            if (!checkpointPlan.getCheckpoints().isEmpty() && finishAt <= checkpointPlan.getDate())
                return false;
        }
        return true;
    }

    /**
     * チェックポイントを日ごとに分割する
     *
     * @param checkpoints A list of checkpoints
     * @param startAt     A value of epoch second
     * @param finishAt    A value of epoch second
     * @return A list of the checkpoints that had divided day by day
     */
    public static ArrayList<CheckpointPlan> divideCheckpointsDayByDay(ArrayList<Checkpoint> checkpoints, long startAt, long finishAt) {
        ArrayList<CheckpointPlan> checkpointPlans = new ArrayList<>();
        // The range is widened to whole days: sd is the start of startAt's day and fd is the end
        // of finishAt's day.
        long sd = DateUtils.INSTANCE.startOfDayEpochSeconds(startAt);
        long fd = DateUtils.INSTANCE.endOfDayEpochSeconds(finishAt);
        int daySpan = CheckpointTimeUtils.daysBetween(CheckpointTimeUtils.toDayIndex(sd), CheckpointTimeUtils.toDayIndex(fd));
        // Example: startAt and finishAt on the same day give a span of 0 and one day plan; a
        // finishAt before startAt's day gives fewer than 1 and the exception below.
        int countOfDay = daySpan + 1;
        if (countOfDay < 1) throw new IllegalStateException("'startAt' and 'finishAt' are invalidate.");

        long date = sd;
        // Every day is created empty before any filling, so updateCheckpoints in the fill loop
        // already sees the full number of days.
        for (int i = 1; i <= countOfDay; i++) {
            checkpointPlans.add(new CheckpointPlan(date, i, 0, new ArrayList<>(), checkpointPlans));
            date += 86400L;
        }
        if (CollectionUtils.isEmpty(checkpoints)) {
            return checkpointPlans;
        }

        // passAts holds an effective time per checkpoint, used only for placement: an unset time
        // (0) takes the previous checkpoint's effective time, or the first day's start for the
        // first checkpoint. Example: times [t, 0, 0] become [t, t, t], so the untimed checkpoints
        // follow t onto its day.
        long[] passAts = new long[checkpoints.size()];
        for (int i = 0; i < checkpoints.size(); i++) {
            long passAt = checkpoints.get(i).getPassAt();
            if (passAt == 0L) {
                passAts[i] = i == 0 ? sd : passAts[i - 1];
                continue;
            }
            passAts[i] = passAt;
        }

        int pos = 0;
        for (CheckpointPlan checkpointPlan : checkpointPlans) {
            long targetEpochSecond = checkpointPlan.getDate();
            long end = DateUtils.INSTANCE.endOfDayEpochSeconds(targetEpochSecond);
            // Records how many checkpoints earlier days took before this day starts filling.
            checkpointPlan.setPreviousCheckpointCount(pos);
            // Fills the current day until a checkpoint falls after its end. The list is assumed
            // ordered by time.
            // The last day takes every remaining checkpoint, so none is left out of the split.
            while (pos < checkpoints.size() && (passAts[pos] <= end || checkpointPlan.getNumberOfDay() == countOfDay)) {
                Checkpoint target = checkpoints.get(pos);
                // A day that opens with an untimed checkpoint gives it the day's start as its pass
                // time.
                if (checkpointPlan.getCheckpoints().size() == 0 && !target.hasPassAt()) {
                    target.setPassAt(targetEpochSecond);
                }
                checkpointPlan.getCheckpoints().add(target);
                pos++;

                // A sleep checkpoint closes the day early, so the next checkpoint opens the next
                // day; on the last day it does not, because that day must take the rest.
                if (target.isSleep() && checkpointPlan.getNumberOfDay() < countOfDay) {
                    break;
                }
            }
            // Relabels stay types once the day's contents are final.
            checkpointPlan.updateCheckpoints();
        }

        return checkpointPlans;
    }

    /**
     * Concatenates the days' checkpoints in list order, undoing the split; null or empty input
     * gives an empty list.
     */
    public static ArrayList<Checkpoint> mergeCheckpointPlans(ArrayList<CheckpointPlan> checkpointPlans) {
        ArrayList<Checkpoint> mergedCheckpoints = new ArrayList<>();
        if (CollectionUtils.isEmpty(checkpointPlans)) return mergedCheckpoints;
        for (CheckpointPlan checkpointPlan : checkpointPlans) {
            mergedCheckpoints.addAll(checkpointPlan.getCheckpoints());
        }
        return mergedCheckpoints;
    }

    /**
     * Points every plan at the given list, which updateCheckpoints and
     * updatePreviousCheckpointCount read; a plan whose list field is null would fail in those
     * methods.
     */
    public static void resetCheckpointPlans(ArrayList<CheckpointPlan> checkpointPlans) {
        if (CollectionUtils.isEmpty(checkpointPlans)) return;
        for (CheckpointPlan checkpointPlan : checkpointPlans) {
            checkpointPlan.setCheckpointPlans(checkpointPlans);
        }
    }

    private void setCheckpointPlans(ArrayList<CheckpointPlan> checkpointPlans) {
        this.checkpointPlans = checkpointPlans;
    }

    private void setPreviousCheckpointCount(int count) {
        previousCheckpointCount = count;
    }

    /**
     * Relabels this day: all checkpoints but the last become "rest", and the last becomes "sleep"
     * with its stay time cleared, or gets no stay type on the final day. Example: three
     * checkpoints on day 1 of 2 become rest, rest, sleep. The first checkpoint also gets the day's
     * start if it has no pass time.
     */
    private void updateCheckpoints() {
        // Relies on numberOfDay matching the day's 1-based position in the shared list.
        boolean isEndDay = numberOfDay == checkpointPlans.size();
        for (int i = 0; i < checkpoints.size(); i++) {
            boolean isEndCheckpoint = i + 1 == checkpoints.size();
            Checkpoint checkpoint = checkpoints.get(i);
            if (isEndCheckpoint) {
                if (isEndDay) {
                    checkpoint.setStayType(null);
                    checkpoint.clearStayTime();
                }
                else {
                    checkpoint.setStayType("sleep");
                    checkpoint.clearStayTime();
                }
            } else {
                checkpoint.setStayType("rest");
            }
            if (i == 0 && !checkpoint.hasPassAt()) {
                checkpoint.setPassAt(date);
            }
        }
    }

    /**
     * Recomputes every day's running count from the shared list; needed whenever a day's
     * checkpoint count changes, because later days shift. Example: days with 2, 3 and 1
     * checkpoints get 0, 2 and 5.
     */
    private void updatePreviousCheckpointCount() {
        int count = 0;
        for (CheckpointPlan checkpointPlan : checkpointPlans) {
            checkpointPlan.setPreviousCheckpointCount(count);
            count += checkpointPlan.getCheckpoints().size();
        }
    }

    /**
     * Moves the end of the plan to finishAt by trimming or appending whole days, and returns false
     * with nothing changed when canUpdateFinishAt refuses. Example: three days starting at D and a
     * finishAt within day D+86400 give days = 2 and diff = -1, so the last day is removed.
     */
    public static boolean updatedFinishAt(ArrayList<CheckpointPlan> checkpointPlans, long finishAt) {
        if (!canUpdateFinishAt(checkpointPlans, finishAt)) return false;

        // Checked after canUpdateFinishAt, which returns true for an empty list.
        if (checkpointPlans.size() == 0)
            throw new IllegalStateException("CheckpointPlan must have at least one instance.");

        long startAt = checkpointPlans.get(0).getDate();
        int days = CheckpointTimeUtils.daysBetween(CheckpointTimeUtils.toDayIndex(startAt), CheckpointTimeUtils.toDayIndex(finishAt)) + 1;
        int diff = days - checkpointPlans.size();
        if (diff < 0) {
            // Remove day if there are too much days for currently created checkpoints.
            for (int i = 0; i < Math.abs(diff); i++) {
                // Removing from the end keeps each kept day's numberOfDay equal to its position.
                checkpointPlans.remove(checkpointPlans.size() - 1);
            }
        } else if (diff > 0) {
            // Add day if there is no enough days.
            for (int i = 0; i < Math.abs(diff); i++) {
                // Appended days start their running count after the previous day's checkpoints,
                // and new days are empty.
                CheckpointPlan end = checkpointPlans.get(checkpointPlans.size() - 1);
                checkpointPlans.add(new CheckpointPlan(
                        end.getDate() + 86400L,
                        end.getNumberOfDay() + 1,
                        end.getPreviousCheckpointCount() + end.getCheckpoints().size(),
                        new ArrayList<>(),
                        checkpointPlans
                ));
            }
        }
        // Relabels every day, since the final day may have changed and its last checkpoint must
        // drop or gain the sleep label.
        for (CheckpointPlan checkpointPlan : checkpointPlans) {
            checkpointPlan.updateCheckpoints();
        }
        return true;
    }

    /**
     * 開始日時に変更があった場合のチェックポイントプランを、更新する
     *
     * @param grad A shift in epoch seconds, in whole days
     */
    public static void updatedStartAt(ArrayList<CheckpointPlan> checkpointPlans, long grad) {
        // Only whole-day shifts pass. Example: grad = 172800 moves everything two days later,
        // while 3600 throws.
        if (grad % (24 * 60 * 60) != 0) {
            throw new IllegalStateException("'grad' is invalidate.");
        }

        for (CheckpointPlan checkpointPlan : checkpointPlans) {
            checkpointPlan.setDate(checkpointPlan.getDate() + grad);
            for (Checkpoint checkpoint : checkpointPlan.getCheckpoints()) {
                // Unset pass times stay unset rather than being shifted.
                if (checkpoint.hasPassAt()) {
                    checkpoint.setPassAt(checkpoint.getPassAt() + grad);
                }
            }
        }
    }

    /**
     * Appends an untimed checkpoint. Relabelling turns the previous last checkpoint into a rest
     * stop, and later days' running counts grow by one.
     */
    public int addCheckpoint(Landmark landmark) {
        checkpoints.add(new Checkpoint(landmark, 0L));
        updateCheckpoints();
        updatePreviousCheckpointCount();
        return ACCEPTED;
    }

    public ArrayList<Checkpoint> getCheckpoints() {
        return checkpoints;
    }

    public long getDate() {
        return date;
    }

    public int getNumberOfDay() {
        return numberOfDay;
    }

    public int getPreviousCheckpointCount() {
        return previousCheckpointCount;
    }

    /**
     * Proposes a time for the checkpoint at checkpointIndex: its own pass time, else the nearest
     * earlier timed checkpoint, else the nearest later one, else 9:00 after the day's start.
     * Example: with times [t1, 0, t3], index 1 gives t1.
     */
    public long getSuggestedEpochSecond(int checkpointIndex) {
        if (CollectionUtils.isEmpty(checkpoints) || checkpointIndex >= checkpoints.size()) {
            return date + (9 * 60 * 60); // Suggest 9 AM of the day.
        }
        if (checkpoints.get(checkpointIndex).hasPassAt()) {
            return checkpoints.get(checkpointIndex).getPassAt();
        }
        for (int i = checkpointIndex - 1; i >= 0; i--) {
            Checkpoint checkpoint = checkpoints.get(i);
            if (checkpoint.hasPassAt()) {
                return checkpoint.getPassAt();
            }
        }
        for (int i = checkpointIndex + 1; i < checkpoints.size(); i++) {
            Checkpoint checkpoint = checkpoints.get(i);
            if (checkpoint.hasPassAt()) {
                return checkpoint.getPassAt();
            }
        }
        return date + (9 * 60 * 60); // Suggest 9 AM of the day.
    }

    /**
     * 移動時間
     */
    public long getTotalActiveTime() {
        // Needs at least two checkpoints with passAt > 0; otherwise -1 means no value.
        if (checkpoints.size() < 2) return -1;
        List<Checkpoint> filtered = Observable.fromIterable(checkpoints).filter(checkpoint -> checkpoint.getPassAt() > 0).toList().blockingGet();
        if (filtered.size() < 2) return -1;
        long firstPassAt = filtered.get(0).getPassAt();
        long lastPassAt = filtered.get(filtered.size() - 1).getPassAt();
        long stayTimeSum = 0;
        for (Checkpoint checkpoint : checkpoints) {
            stayTimeSum += checkpoint.getStayTime();
        }
        // The span between the first and last timed checkpoints minus all stay times, including
        // those of untimed checkpoints. Example: 9:00 to 15:00 is 21600 seconds, and with 3600 of
        // stays the result is 18000.
        return lastPassAt - firstPassAt - stayTimeSum;
    }

    /**
     * 休憩時間（滞在時間）
     */
    public long getTotalRestTime() {
        long stayTimeSum = 0;
        for (Checkpoint checkpoint : checkpoints) {
            stayTimeSum += checkpoint.getStayTime();
        }
        // Returns -1 when the stay times do not add up to more than zero.
        return stayTimeSum > 0 ? stayTimeSum : -1;
    }

    public boolean hasPassAtCheckpoints() {
        if (!CollectionUtils.isEmpty(checkpoints)) {
            for (Checkpoint checkpoint : checkpoints) {
                if (checkpoint.hasPassAt()) return true;
            }
        }
        return false;
    }

    /**
     * destPosition indexes the list after removal; the count is unchanged, so running counts need
     * no update.
     */
    public int moveCheckpoint(int currentPosition, int destPosition) {
        Checkpoint target = checkpoints.remove(currentPosition);
        checkpoints.add(destPosition, target);
        updateCheckpoints();
        return ACCEPTED;
    }

    /**
     * An empty day needs no relabelling, but later days' running counts drop.
     */
    public int removeAllCheckpoints() {
        checkpoints.clear();
        updatePreviousCheckpointCount();
        return ACCEPTED;
    }

    /**
     * The updateCheckpoints call afterwards may give the first checkpoint the day's start again,
     * if hasPassAt reports it as untimed.
     */
    public int removeAllCheckpointsTimes() {
        for (Checkpoint checkpoint : checkpoints) {
            checkpoint.setPassAt(0L);
        }
        updateCheckpoints();
        return ACCEPTED;
    }

    public int removeCheckpoint(int checkpointIndex) {
        checkpoints.remove(checkpointIndex);
        updateCheckpoints();
        updatePreviousCheckpointCount();
        return ACCEPTED;
    }

    public int removeCheckpointTime(int checkpointIndex) {
        checkpoints.get(checkpointIndex).setPassAt(0L);
        updateCheckpoints();
        return ACCEPTED;
    }

    public void setCheckpoints(ArrayList<Checkpoint> checkpoints) {
        this.checkpoints = checkpoints;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Rejects only a time before this day's start; an accepted time is stored without relabelling.
     */
    public int updateCheckpointPassAt(int checkpointIndex, long passAt) {
        if (passAt < date) {
            return THIS_CHECKPOINT_HAS_EARLIER_PASS_AT_THAN_EARLIER_CHECKPOINTS;
        }
        checkpoints.get(checkpointIndex).setPassAt(passAt);
        return ACCEPTED;
    }

    /**
     * Only checkpoints labelled "rest" take a stay time; a day's last checkpoint is "sleep" or
     * unlabelled, so it throws.
     */
    public int updateCheckpointStayTime(int checkpointIndex, int stayTime) {
        Checkpoint checkpoint = checkpoints.get(checkpointIndex);
        if ("rest".equals(checkpoint.getStayType())) {
            checkpoint.setStayTime(stayTime);
        } else {
            throw new IllegalStateException("Cannot update stay time.");
        }
        return ACCEPTED;
    }

    /**
     * Returns 0 for ACCEPTED and for any code without a message.
     */
    public static int getStatusMessageResId(@StatusCode int statusCode) {
        switch (statusCode) {
            case THIS_CHECKPOINT_HAS_EARLIER_PASS_AT_THAN_EARLIER_CHECKPOINTS:
                return R.string.plan_failure_pass_at_is_earlier_than_earlier_checkpoints;
        }
        return 0;
    }

    public static boolean isAccepted(@StatusCode int statusCode) {
        return statusCode == ACCEPTED;
    }

    /**
     * Source-only marker for int parameters that take the codes above; it has no members and no
     * effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
    }
}
