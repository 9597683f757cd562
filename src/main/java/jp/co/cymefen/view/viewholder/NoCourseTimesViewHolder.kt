/*
 * A list holder that only inflates and binds the empty course-time layout and has no render method
 * of its own.
 */
package jp.co.cymefen.view.viewholder

import res.R
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemPlanNoCourseTimeBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class NoCourseTimesViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemPlanNoCourseTimeBinding>(parent, R.layout.p6, ListItemPlanNoCourseTimeBinding::bind)
