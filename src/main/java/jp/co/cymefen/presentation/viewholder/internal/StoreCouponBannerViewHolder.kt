/*
 * Holds a coupon banner row inflated through BindingHolder with layout K_2.P6; render passes the
 * item to binding.b0 and then calls binding.p.
 */
package jp.co.cymefen.presentation.viewholder.internal

import N5.K_2

import R5.xc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.StoreItem

class StoreCouponBannerViewHolder(
    parent: ViewGroup
) : BindingHolder<xc>(parent, K_2.P6) {

    fun render(item: StoreItem.StoreCouponBanner) {
        binding.b0(item)
        binding.p()
    }
}
