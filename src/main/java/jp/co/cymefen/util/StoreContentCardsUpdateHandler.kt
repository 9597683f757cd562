package jp.co.cymefen.util

import android.os.Parcel
import android.os.Parcelable
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import contentcard.filterByTag

/**
 * The content cards of one place of the store ("store_coupon", ...): the cards whose tag is that
 * place, in Braze's default order. Kept with the fragment's state, so the tag is parcelled.
 */
class StoreContentCardsUpdateHandler(private val tag: String) : IContentCardsUpdateHandler {

    override fun handleCardUpdate(event: ContentCardsUpdatedEvent): List<Card> =
        DefaultContentCardsUpdateHandler().handleCardUpdate(event).filterByTag(tag)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreContentCardsUpdateHandler> {
            override fun createFromParcel(source: Parcel) = StoreContentCardsUpdateHandler(source.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<StoreContentCardsUpdateHandler>(size)
        }
    }
}
