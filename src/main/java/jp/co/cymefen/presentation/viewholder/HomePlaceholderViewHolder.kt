/*
 * Row holder for the home_placeholder layout; it binds no data and has no render step.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.databinding.HomePlaceholderBinding

class HomePlaceholderViewHolder(parent: ViewGroup) : BindingHolder<HomePlaceholderBinding>(parent, R.layout.home_placeholder)
