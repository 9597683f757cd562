/*
 * Wraps the list of activities returned for a landmark.
 */
package jp.co.cymefen.domain.entity

data class LandmarkActivitiesResponse(val activities: List<Activity>)
