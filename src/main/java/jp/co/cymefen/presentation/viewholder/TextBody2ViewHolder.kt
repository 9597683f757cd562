/*
 * Shows one line of body text from a string resource id, resolved through the view's context on
 * every render.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Nc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class TextBody2ViewHolder(parent: ViewGroup) : BindingHolder<Nc>(parent, K_2.Y6) {
    fun render(resId: Int) {
        binding.B.text = binding.root.context.getString(resId)
    }
}
