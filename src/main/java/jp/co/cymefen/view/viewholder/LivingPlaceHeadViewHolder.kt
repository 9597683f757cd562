/*
 * A header row that shows either the chosen prefecture's name or the location layout, never both
 * at once.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Prefecture

class LivingPlaceHeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_living_place_head, parent, false)
) {

    val locationLayout: LinearLayout = itemView.findViewById(R.id.location_layout)
    val text: TextView = itemView.findViewById(R.id.text)

    /**
     * A null prefecture hides the text and shows the location layout. A non-null one shows its
     * name and hides the layout. In the null case the old text is not cleared, only hidden.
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
