/*
 * Sets the title of a single list row from whether everything is checked and hands taps on the row
 * content to the caller's listener.
 */
package jp.co.cymefen.view.viewholder

import app.res.R
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemCheckAllBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class CheckAllViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemCheckAllBinding>(parent, R.layout.content_relative, ListItemCheckAllBinding::bind) {
    fun render(allChecked: Boolean, listener: View.OnClickListener) {
        // A true allChecked shows the "uncheck all" string; otherwise the row offers "check all".
        binding.title.text = if (allChecked) {
            parent.context.getString(R.string.uncheck_all)
        } else {
            parent.context.getString(R.string.check_all)
        }
        binding.content.setOnClickListener(listener)
    }
}
