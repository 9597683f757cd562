/*
 * Decides whether a location counts as close to the start of a plan. It takes the landmark of the
 * plan's first checkpoint and checks whether LocationDistance puts the location within 50 of it.
 */
package jp.co.cymefen.presentation.view;

import W5.LocationDistance;

import android.location.Location;

import java.util.ArrayList;

import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.domain.entity.Plan;

import o6.CollectionsKt;

public final class RouteSearchResultPlanBottomSheetKt {
  static final boolean isLocationNearbyFirstCheckpoint(Plan plan, Location location) {
    Landmark landmark;
    ArrayList<Checkpoint> checkpoints = plan.getCheckpoints();
    boolean isNearby = false;
    // A null checkpoint list, an empty list or a first checkpoint without a landmark all fall
    // through to false.
    if (checkpoints != null) {
      Checkpoint firstOrNull = CollectionsKt.firstOrNull(checkpoints);
      if (!(firstOrNull == null || (landmark = firstOrNull.getLandmark()) == null)) {
        // The limit is inclusive: a distance of exactly 50.0 counts as nearby, 50.01 does not.
        if (LocationDistance.INSTANCE.distanceBetween(landmark, location) <= 50.0f) {
          isNearby = true;
        }
        return isNearby;
      }
    }
    return false;
  }
}
