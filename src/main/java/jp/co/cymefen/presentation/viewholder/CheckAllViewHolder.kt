/*
 * Binds a row whose label reads the uncheck_all string when checkAll is true and the check_all
 * string otherwise. It attaches the caller's listener to the layer view, so taps on that view
 * reach the caller.
 */
package jp.co.cymefen.presentation.viewholder

import jp.co.cymefen.R

import R5.CheckAllBinding

import android.view.View
import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class CheckAllViewHolder(val parent: ViewGroup) : BindingHolder<CheckAllBinding>(parent, R.layout.check_all) {

    fun render(checkAll: Boolean, listener: View.OnClickListener) {
        binding.textView.text = if (checkAll) {
            parent.context.getString(R.string.uncheck_all)
        } else {
            parent.context.getString(R.string.check_all)
        }
        binding.layer.setOnClickListener(listener)
    }
}
