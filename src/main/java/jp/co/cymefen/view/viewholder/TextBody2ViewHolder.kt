/*
 * Shows one string resource in the list_item_text_body2 layout; render resolves the resource id
 * through the row's own context and puts the text into messageText.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.annotation.StringRes
import app.res.ResourceIdsPrimary
import app.ui.binding.TextFrameBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class TextBody2ViewHolder(parent: ViewGroup) : ViewBindingHolder<TextFrameBinding>(parent, ResourceIdsPrimary.list_item_text_body2, TextFrameBinding::bind) {

    fun render(@StringRes message: Int) {
        binding.messageText.text = binding.root.context.getString(message)
    }
}
