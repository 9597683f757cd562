package contentcard

import com.braze.models.cards.Card

/**
 * A content card says where it is shown by its "tag" extra ("home_personal_banner",
 * "timeline_banner", ...): the cards of one place.
 */
fun List<Card>.filterByTag(tag: String): List<Card> = filter { it.extras["tag"] == tag }

/** How many times the card is shown in a row of banners, from its "count" extra; null when unset. */
val Card.cardCount: Int? get() = extras["count"]?.toIntOrNull()
