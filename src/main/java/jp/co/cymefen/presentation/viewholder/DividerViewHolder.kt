/*
 * Has no logic of its own and only pairs the divider binding with its layout resource for
 * BindingHolder.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.DividerBinding
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class DividerViewHolder(parent: ViewGroup) : BindingHolder<DividerBinding>(parent, R.layout.h4)
