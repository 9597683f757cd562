/*
 * Inflates a fixed layout through BindingHolder and binds no per-item data.
 */
package jp.co.cymefen.presentation.viewholder

import R5.Fa

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class NoContentViewHolder(
    parent: ViewGroup,
) : BindingHolder<Fa>(parent, R.layout.B5)
