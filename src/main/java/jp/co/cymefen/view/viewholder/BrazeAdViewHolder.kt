/*
 * Inflates the Braze ad row directly and looks up the ad view once. Each render hands that view
 * the content card and a click callback that passes the same card back.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braze.models.cards.Card
import jp.co.cymefen.view.customview.BrazeAdView
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class BrazeAdViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_braze_ad, parent, false)
) {

    private val adView: BrazeAdView = itemView.findViewById(ViewIds.braze_ad_view)

    fun render(card: Card, onClick: (Card) -> Unit) {
        adView.render(card) { onClick(card) }
        adView.visibility = View.VISIBLE
    }
}
