package jp.co.cymefen.domain.entity.response

/**
 * Wraps exactly one ActivityRecommendation; being a data class, it compares by value and supports
 * copy.
 */
data class ActivityRecommendationResponse(
    val activityRecommendation: ActivityRecommendation
)
