/*
 * Holds an inflated placeholder row for the home list and has no render step or bound data.
 */
package jp.co.cymefen.view.viewholder

import resource.R
import jp.co.cymefen.databinding.ListItemHomePlaceholderBinding
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class HomePlaceholderViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemHomePlaceholderBinding>(parent, R.layout.list_item_home_placeholder, ListItemHomePlaceholderBinding::bind)
