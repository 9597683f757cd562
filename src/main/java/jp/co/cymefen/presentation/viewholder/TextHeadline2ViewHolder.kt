/*
 * Shows one headline line from a string resource id, resolved through the view's context on every
 * render.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Pc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class TextHeadline2ViewHolder(parent: ViewGroup) : BindingHolder<Pc>(parent, K_2.Z6) {
    fun render(resId: Int) {
        binding.B.text = binding.root.context.getString(resId)
    }
}
