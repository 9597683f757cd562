/*
 * Holds a fixed layout that the BindingHolder base inflates; it has no render method and binds no
 * data.
 */
package jp.co.cymefen.presentation.viewholder

import N5.LayoutIds
import R5.ActivityRegularizationTextBinding
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ActivityRegularizationTextViewHolder(val parent: ViewGroup) : BindingHolder<ActivityRegularizationTextBinding>(
    parent,
    LayoutIds.activityRegularizationText
)
