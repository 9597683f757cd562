/*
 * Describes a support project and turns its counts and yen amounts into display text through
 * DisplayFormatter. Whether it is closed comes from the optional SupportProjectProduct, so a
 * project without one never reads as closed.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable
import jp.co.cymefen.util.DisplayFormatter

data class SupportProject(
  val id: Long,
  val title: String,
  val official: User?,
  val prefectures: ArrayList<Prefecture>?,
  val amountGoal: Int,
  var totalSupportedAmountInYen: Int,
  var achievementRate: Int,
  val supportedCount: Int,
  val coverImage: Image?,
  val resultCoverImage: Image?,
  val shareUrl: String,
  val appreciationMessage: String,
  val rewardRate: Float,
  val supportProjectProduct: SupportProjectProduct? = null
) : Serializable {

  val isClosed: Boolean
    get() = supportProjectProduct?.isClosed ?: false

  val isEndedProjectBeforeCreditCardSupport: Boolean
    get() = amountGoal != 0

  fun makeAppWevViewUrl(): String {
    return "$shareUrl/inapp"
  }

  fun prefecturesText(): String {
    // A null list gives an empty string; names are joined by "・", so two prefectures A and B yield
    // "A・B".
    return prefectures?.joinToString("・") { it.name }.orEmpty()
  }

  fun supportedCountText(): String {
    return DisplayFormatter.formatCount(supportedCount)
  }

  fun totalSupportedAmountText(): String {
    return DisplayFormatter.formatCount(totalSupportedAmountInYen)
  }

  fun amountGoalText(): String {
    return DisplayFormatter.formatCount(amountGoal)
  }
}
