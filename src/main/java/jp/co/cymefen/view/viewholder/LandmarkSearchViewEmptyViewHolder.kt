/*
 * Shows a fixed empty-state layout for landmark search; it has no bind method, so nothing changes
 * per item.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemLandmarkSearchViewEmptyBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import res.R

class LandmarkSearchViewEmptyViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLandmarkSearchViewEmptyBinding>(
        parent, R.layout.list_item_landmark_search_view_empty, ListItemLandmarkSearchViewEmptyBinding::bind)
