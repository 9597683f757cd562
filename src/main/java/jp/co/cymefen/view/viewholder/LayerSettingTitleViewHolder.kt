/*
 * Binds a section title row. It applies the item's top margin and bottom padding in dp, shows the
 * title from a string resource, and sends help-icon taps to item.onHelpClick with the item's own
 * helpType.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.view.setBottomPaddingDp
import app.view.setTopMarginDp
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemLayerSettingTitleBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.MapMenuItem

class LayerSettingTitleViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLayerSettingTitleBinding>(parent, R.layout.list_item_layer_setting_title, ListItemLayerSettingTitleBinding::bind) {

    fun render(item: MapMenuItem.TitleItem) {
        binding.container.setTopMarginDp(item.topMarginDp)
        binding.container.setBottomPaddingDp(item.paddingBottomDp)
        // titleResId must be a string resource; it is resolved with the item view's context.
        binding.rowText.setText(itemView.context.getString(item.titleResId))
        // Each render replaces the listener, so a reused holder reports the current item's
        // helpType.
        binding.iconView.setOnClickListener {
            item.onHelpClick(item.helpType)
        }
    }

}
