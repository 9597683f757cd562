/*
 * Binds a bottom-sheet row that holds the location text and two buttons. render hands the
 * latitude/longitude text to LocationTextBinder and sends each button tap to its own callback.
 */
package jp.co.cymefen.presentation.viewholder

import jp.co.cymefen.R

import R5.LogBottomSheetWalkingPaceUpgradeBinding

import android.location.Location
import android.view.ViewGroup

import d6.LocationTextBinder

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class LogBottomSheetWalkingPaceUpgradeViewHolder(val parent: ViewGroup) : BindingHolder<LogBottomSheetWalkingPaceUpgradeBinding>(
    parent, R.layout.log_bottom_sheet_walking_pace_upgrade
) {

    /**
     * Listeners are replaced on each call, so a reused holder only invokes the latest callbacks.
     */
    fun render(location: Location?, onWalkingPaceIntroClick: () -> Unit, onPremiumLpClick: () -> Unit) {
        LocationTextBinder.bind(binding.latLonTextView, location)
        binding.introButton.setOnClickListener {
            onWalkingPaceIntroClick()
        }
        binding.premiumLpButton.setOnClickListener {
            onPremiumLpClick()
        }
    }
}
