package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Static caption row that only inflates its layout into the parent without attaching it. It has no
 * render step.
 */
class DownloadedMapCaptionViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.p4, parent, false))
