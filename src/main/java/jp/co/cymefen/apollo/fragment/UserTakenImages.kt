package jp.co.cymefen.apollo.fragment

import java.time.LocalDateTime

/**
 * Only the top-level field is required: the adapter fails rather than building this with a missing
 * userTakenImages.
 */
data class UserTakenImages(
  val userTakenImages: UserTakenImagesData
) {
  data class UserTakenImagesData(
    val images: List<Image?>?
  ) {
    // Reports the GraphQL field name rather than the Kotlin class name
    override fun toString(): String = "UserTakenImages(images=$images)"
  }

  /**
   * Only takenAt may be absent; every other field must be present in the response.
   */
  data class Image(
    val databaseId: Long,
    val baseUrl: String,
    val takenAt: LocalDateTime?,
    val imageUrl: String,
    val activity: Activity,
    val caption: String
  )

  data class Activity(
    val databaseId: Long
  )
}
