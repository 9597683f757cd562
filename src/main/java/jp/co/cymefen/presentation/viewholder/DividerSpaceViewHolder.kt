/*
 * Has no logic of its own and only pairs the divider-space binding with its layout resource for
 * BindingHolder.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.DividerSpaceBinding
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class DividerSpaceViewHolder(parent: ViewGroup) : BindingHolder<DividerSpaceBinding>(parent, R.layout.i4)
