/*
 * Binds a personal section card through data binding, handing the entity and both click lambdas to
 * the layout's variables.
 */
package jp.co.cymefen.presentation.viewholder

import R5.Pa

import android.view.ViewGroup

import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class PersonalSectionViewHolder(parent: ViewGroup) : BindingHolder<Pa>(parent, R.layout.K5) {
    fun bind(brazePersonalSection: BrazePersonalSection, onClick: () -> Unit, onCloseClick: () -> Unit) {
        binding.setBrazePersonalSection(brazePersonalSection)
        binding.setOnClick(onClick)
        binding.setOnCloseClick(onCloseClick)
        // Applies the new variables at once, so a reused holder never draws a frame with the
        // previous item's data.
        binding.executePendingBindings()
    }
}
