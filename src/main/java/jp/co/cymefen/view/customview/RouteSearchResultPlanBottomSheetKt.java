package jp.co.cymefen.view.customview;

import android.location.Location;

import java.util.ArrayList;

import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.domain.entity.Plan;
import jp.co.cymefen.util.CoordinateDistanceUtils;

import kotlin.collections.CollectionsKt;

public final class RouteSearchResultPlanBottomSheetKt {

    /**
     * Whether current location is nearby first checkpoint.
     *
     * @param plan the plan
     * @param location the location
     * @return is nearby
     */
    static final boolean isLocationNearbyFirstCheckpoint(Plan plan, Location location) {
        // Each missing piece, from the checkpoint list down to the landmark, ends the check with
        // false instead of throwing.
        ArrayList<Checkpoint> checkpoints = plan.getCheckpoints();
        if (checkpoints == null) {
            return false;
        }

        // The user is nearby on the first landmark if within 50 meters.
        Checkpoint firstCheckpoint = CollectionsKt.firstOrNull(checkpoints);
        if (firstCheckpoint == null) {
            return false;
        }

        Landmark landmark = firstCheckpoint.getLandmark();
        if (landmark == null) {
            return false;
        }

        float distanceToFirstLandmark = CoordinateDistanceUtils.INSTANCE.distanceToLandmark(landmark, location);
        // The bound is inclusive, so exactly 50.0 meters still counts as nearby.
        return distanceToFirstLandmark <= 50.0F;
    }
}
