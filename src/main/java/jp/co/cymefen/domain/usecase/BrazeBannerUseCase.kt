/*
 * Loads content cards through the Braze repository and selects them by tag for the home and
 * timeline screens. loadHomeBanners fetches all cards in one call. It takes the first
 * "home_personal_banner" card as the personal section and expands the "timeline_banner" cards by
 * their counts. loadTimelineBanners asks the repository only for that tag and applies the same
 * expansion.
 */
package jp.co.cymefen.domain.usecase

import com.braze.models.cards.Card
import contentcard.cardCount
import contentcard.filterByTag
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.domain.entity.BrazePersonalSection

class BrazeBannerUseCase(
    private val brazeRepository: BrazeRepository,
) {
    private val Card.asBrazePersonalSection: BrazePersonalSection
        get() = BrazePersonalSection(this)

    // Repeats each card by its count; falls back to the original list when nothing was added.
    private fun List<Card>.toTimelineBanners(): List<Card> {
        // A card with a count of 3 appears three times, and a null or 0 count drops it. If every
        // count is null or 0, the ifEmpty below returns the unexpanded list instead.
        val added = flatMap { card ->
            List(card.cardCount ?: 0) { card }
        }

        return added.ifEmpty { this }
    }

    suspend fun loadHomeBanners(): Pair<BrazePersonalSection?, List<Card>> {
        val cards = brazeRepository.loadAllContentCardsWithUserCheck()
        val homePersonalCard = cards.filterByTag("home_personal_banner").firstOrNull()
        val homePersonal = homePersonalCard?.asBrazePersonalSection

        val timelineBanners = cards
            .filterByTag("timeline_banner")
            .toTimelineBanners()

        return Pair(homePersonal, timelineBanners)
    }

    suspend fun loadTimelineBanners(): List<Card> {
        return brazeRepository.loadContentCards("timeline_banner").toTimelineBanners()
    }

    fun removeCardFromCache(cardId: String) {
        brazeRepository.removeContentCardFromCache(cardId)
    }
}
