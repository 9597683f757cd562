/*
 * Header row that shows either a prefecture name or a location layout, depending on whether a
 * prefecture is set.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Prefecture

class LivingPlaceHeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.h5, parent, false)
) {

    val locationLayout: LinearLayout = itemView.findViewById(R.id.gg)
    val text: TextView = itemView.findViewById(R.id.Qs)

    /**
     * A null prefecture hides the text and shows the location layout. Otherwise the text shows the
     * prefecture name and the location layout is hidden, so exactly one of the two is visible.
     */
    fun setPrefecture(prefecture: Prefecture?) {
        if (prefecture == null) {
            text.visibility = View.GONE
            locationLayout.visibility = View.VISIBLE
        } else {
            text.visibility = View.VISIBLE
            locationLayout.visibility = View.GONE
            text.text = prefecture.name
        }
    }
}
