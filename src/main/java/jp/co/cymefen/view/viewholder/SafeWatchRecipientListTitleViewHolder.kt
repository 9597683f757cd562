/*
 * Holds the fixed title row of the recipient list; the holder only inflates its layout and has no
 * binding method.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary

class SafeWatchRecipientListTitleViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(ResourceIdsPrimary.list_item_safe_watch_recipient_list_title, parent, false)
)
