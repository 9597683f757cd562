/*
 * Hands two click callbacks, for the search bar and the map, to the binding through c0 and b0,
 * then calls p.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.hc
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class SearchMountainViewHolder(parent: ViewGroup) : BindingHolder<hc>(parent, K_2.D6) {
    fun bind(onSearchBarClick: () -> Unit, onMapClick: () -> Unit) {
        binding.c0(onSearchBarClick)
        binding.b0(onMapClick)
        binding.p()
    }
}
