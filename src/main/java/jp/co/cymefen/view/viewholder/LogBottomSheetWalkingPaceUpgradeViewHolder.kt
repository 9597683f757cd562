/*
 * Binds a list item that shows the formatted location and sends taps to callbacks: the image opens
 * the walking-pace intro and the card goes to the premium page. Both listeners are replaced on
 * every render, so a reused holder calls only the latest callbacks.
 */
package jp.co.cymefen.view.viewholder

import android.location.Location
import android.view.ViewGroup
import app.view.bindLocation
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemLogBottomSheetWalkingPaceUpgradeBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class LogBottomSheetWalkingPaceUpgradeViewHolder(val parent: ViewGroup) :
  ViewBindingHolder<ListItemLogBottomSheetWalkingPaceUpgradeBinding>(parent, R.layout.list_item_log_bottom_sheet_walking_pace_upgrade, ListItemLogBottomSheetWalkingPaceUpgradeBinding::bind) {

  fun render(location: Location?,
             onWalkingPaceIntroClick: () -> Unit,
             onPremiumLpClick: () -> Unit) {
    binding.latLonTextView.bindLocation(location)
    binding.image.setOnClickListener { onWalkingPaceIntroClick.invoke() }
    binding.card.setOnClickListener { onPremiumLpClick.invoke() }
  }
}
