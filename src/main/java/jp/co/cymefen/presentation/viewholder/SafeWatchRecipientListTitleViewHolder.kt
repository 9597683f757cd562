/*
 * Holder for the recipient list's title row. It inflates its layout and binds no data.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.Zb
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class SafeWatchRecipientListTitleViewHolder(parent: ViewGroup) : BindingHolder<Zb>(parent, K_2.w6)
