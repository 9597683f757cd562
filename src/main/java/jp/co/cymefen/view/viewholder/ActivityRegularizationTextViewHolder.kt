/*
 * Holds a static regularization text row, inflated without attaching it to the parent, with no
 * binding or render logic.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ActivityRegularizationTextViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.view_activity_regularization_text, parent, false))
