package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ActivityRegularizedTrack

/**
 * Holds one ActivityRegularizedTrack as the sole property of this response.
 */
class ActivityRegularizedTrackResponse(
    val activityRegularizedTrack: ActivityRegularizedTrack
)
