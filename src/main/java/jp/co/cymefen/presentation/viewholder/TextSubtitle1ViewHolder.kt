/*
 * Shows one subtitle line from a string resource id, resolved through the view's context on every
 * render.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Rc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class TextSubtitle1ViewHolder(parent: ViewGroup) : BindingHolder<Rc>(parent, K_2.a7) {
    fun render(resId: Int) {
        binding.B.text = binding.root.context.getString(resId)
    }
}
