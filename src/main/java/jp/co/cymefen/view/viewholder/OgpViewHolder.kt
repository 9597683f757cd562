/*
 * Binds a journal detail's OGP preview into a list row and forwards tapped urls to the item's
 * click handler.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemOgpBinding
import app.ui.listitem.JournalDetailItem
import res.ResourceIds
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class OgpViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemOgpBinding>(parent, ResourceIds.list_item_ogp, ListItemOgpBinding::bind) {

    fun render(item: JournalDetailItem.OgpItem) {
        // A null url from the view is dropped, so onClick only receives non-null urls.
        binding.ogpView.render(item.ogp, { url -> url?.let { item.onClick(it) } })
    }
}
