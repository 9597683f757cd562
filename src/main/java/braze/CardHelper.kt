package braze

import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

/**
 * Reads what a Braze content card shows, whatever its kind; a field that the card lacks is "".
 */
object CardHelper {
    fun imageUrl(card: Card): String = when (card) {
        is CaptionedImageCard -> card.imageUrl
        is ImageOnlyCard -> card.imageUrl
        is ShortNewsCard -> card.imageUrl
        else -> null
    } ?: ""

    fun url(card: Card): String = card.url ?: ""

    fun getTitle(card: Card): String = when (card) {
        is CaptionedImageCard -> card.title
        is ShortNewsCard -> card.title
        is TextAnnouncementCard -> card.title
        else -> null
    } ?: ""

    fun getDescription(card: Card): String = when (card) {
        is CaptionedImageCard -> card.description
        is ShortNewsCard -> card.description
        is TextAnnouncementCard -> card.description
        else -> null
    } ?: ""

    fun getImageUrl(card: Card): String = imageUrl(card)

    fun getUrl(card: Card): String = url(card)

    /** What a click on the card opens: its link. */
    fun getClickTarget(card: Card): String = url(card)
}
