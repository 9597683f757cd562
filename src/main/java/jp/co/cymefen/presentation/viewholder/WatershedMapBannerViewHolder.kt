/*
 * Binds the watershed map banner in the mountain info list; the banner carries no data and only
 * passes taps to the item's callback.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Zc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.MountainInfoItem

class WatershedMapBannerViewHolder(val parent: ViewGroup) : BindingHolder<Zc>(parent, K_2.f7) {
    fun render(item: MountainInfoItem.WatershedMapBanner) {
        binding.B.setOnClickListener { item.onClick() }
    }
}
