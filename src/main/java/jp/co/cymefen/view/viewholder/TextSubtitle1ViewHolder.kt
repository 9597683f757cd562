/*
 * Subtitle row from list_item_text_subtitle1; render resolves the title resource through the row's
 * context and puts it into the message view.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.annotation.StringRes
import app.res.ResourceIdsPrimary
import app.ui.binding.SingleTextBinding4
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class TextSubtitle1ViewHolder(parent: ViewGroup) : ViewBindingHolder<SingleTextBinding4>(parent, ResourceIdsPrimary.list_item_text_subtitle1, SingleTextBinding4::bind) {

    fun render(@StringRes title: Int) {
        binding.message.text = binding.root.context.getString(title)
    }
}
