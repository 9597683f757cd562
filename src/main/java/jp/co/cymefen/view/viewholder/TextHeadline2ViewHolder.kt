/*
 * Headline row from list_item_text_headline2; render sets a string resource as the label text and
 * applies per-side padding given in dp.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.annotation.StringRes
import app.res.ResourceIdsPrimary
import app.ui.binding.LabelBinding
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class TextHeadline2ViewHolder(parent: ViewGroup) : ViewBindingHolder<LabelBinding>(parent, ResourceIdsPrimary.list_item_text_headline2, LabelBinding::bind) {

    fun render(@StringRes message: Int, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        binding.messageText.text = binding.root.context.getString(message)
        // setPadding overwrites all four sides, so any padding declared in the layout is replaced;
        // sides the caller omits get dpToPx(0).
        binding.messageText.setPadding(DensityUtils.dpToPx(left), DensityUtils.dpToPx(top), DensityUtils.dpToPx(right), DensityUtils.dpToPx(bottom))
    }
}
