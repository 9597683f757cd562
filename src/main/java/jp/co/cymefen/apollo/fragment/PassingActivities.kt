/*
 * Models a list of passing activities, each with title, start and finish times, author, optional
 * cover image and map, image count, visibility and a restricted-area flag.
 */
package jp.co.cymefen.apollo.fragment

import java.time.LocalDateTime

import jp.co.cymefen.apollo.type.VisibilityState

data class PassingActivities(
    val passingActivities: PassingActivitiesList,
) {
  data class PassingActivitiesList(
    val activities: List<Activity?>?,
  ) {
    // Printed under the schema's type name
    override fun toString(): String = "PassingActivities(activities=" + activities + ")"
  }

  data class Activity(
    val title: String,
    val finishedAt: LocalDateTime,
    val startedAt: LocalDateTime,
    val author: Author,
    val coverImage: CoverImage?,
    val databaseId: Long,
    val map: Map?,
    val imageCount: Int,
    val visibility: VisibilityState,
    val isRestrictedAreaPassedThrough: Boolean,
  )

  /**
   * Pairs the shared Author fragment with the response's __typename.
   */
  data class Author(
    val __typename: String,
    val author: jp.co.cymefen.apollo.fragment.Author,
  )

  data class CoverImage(
    val caption: String,
    val imageUrl: String,
  )

  /**
   * Named Map, so inside this class it hides kotlin.collections.Map.
   */
  data class Map(
    val name: String,
    val prefectures: List<Prefecture>,
  )

  data class Prefecture(
    val id: String,
    val name: String,
  )
}
