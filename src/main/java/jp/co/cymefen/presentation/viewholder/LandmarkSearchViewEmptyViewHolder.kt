/*
 * Holds the empty-state row of the landmark search list. It has no bind method, so the inflated
 * layout is shown as it is.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ItemLandmarkSearchViewEmptyBinding
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class LandmarkSearchViewEmptyViewHolder(parent: ViewGroup) : BindingHolder<ItemLandmarkSearchViewEmptyBinding>(parent, R.layout.item_landmark_search_view_empty)
