/*
 * Holds one mutable long activity identifier, set at construction and replaceable later through
 * the setter.
 */
package jp.co.cymefen.domain.entity.wear;

public final class WearOtherTrack {
    private long activityId;

    public WearOtherTrack(long activityId) {
        this.activityId = activityId;
    }

    public final long getActivityId() {
        return this.activityId;
    }

    /**
     * Stores any long as given, including zero or negative values.
     */
    public final void setActivityId(long activityId) {
        this.activityId = activityId;
    }
}
