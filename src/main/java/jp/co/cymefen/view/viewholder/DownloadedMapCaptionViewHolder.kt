/*
 * Holds a caption row for the downloaded map list, inflated from its layout without attaching to
 * the parent, and binds no data.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary

class DownloadedMapCaptionViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(ResourceIdsPrimary.downloadedMapCaptionLayout, parent, false)
)
