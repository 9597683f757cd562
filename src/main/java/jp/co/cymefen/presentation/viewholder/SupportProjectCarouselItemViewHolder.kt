/*
 * Binds one card of the support project carousel through data binding: c0 takes the project and b0
 * the click callback, and then the pending bindings run at once.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.d8

import android.view.ViewGroup

import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class SupportProjectCarouselItemViewHolder(parent: ViewGroup) : BindingHolder<d8>(parent, K_2.P3) {
    fun render(project: SupportProject, onClick: (SupportProject) -> Unit) {
        binding.c0(project)
        binding.b0(onClick)
        binding.executePendingBindings()
    }
}
