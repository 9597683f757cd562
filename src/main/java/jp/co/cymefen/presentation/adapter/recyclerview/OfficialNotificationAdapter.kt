/*
 * Shows a paged list of official promotions, each with a start date, an optional description and
 * an optional image. addAll replaces or extends the backing list and redraws every row. Tapping a
 * row passes its promotion to onOfficialPromotionClick if that callback is set.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.OfficialPromotion
import mc.DateFormatter
import mc.ImageHelper
import tc.Bindings

class OfficialNotificationAdapter(private val context: Context) : RecyclerView.Adapter<OfficialNotificationAdapter.ViewHolder>(), IPagingAdapter<Any> {

    /**
     * Rows in display order, indexed directly by adapter position.
     */
    private val contents = mutableListOf<OfficialPromotion>()

    var onOfficialPromotionClick: ((OfficialPromotion) -> Unit)? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: LinearLayout = itemView.findViewById(R.id.root)
        val dateText: TextView = itemView.findViewById(R.id.date_text)
        val descriptionText: TextView = itemView.findViewById(R.id.description_text)
        val imageView: ImageView = itemView.findViewById(R.id.image)
    }

    /**
     * When clearLastItem is true the list is replaced, otherwise the page is appended; null data
     * only redraws. Every element must be an OfficialPromotion because of the cast.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(data: List<Any>?, clearLastItem: Boolean) {
        if (clearLastItem) {
            contents.clear()
        }
        data?.let {
            contents.addAll(it as List<OfficialPromotion>)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = contents[position]
        // Setting visibility in both branches keeps a reused row from showing the previous
        // promotion's text.
        if (content.description.isNullOrEmpty()) {
            holder.descriptionText.visibility = View.GONE
        } else {
            holder.descriptionText.visibility = View.VISIBLE
            holder.descriptionText.text = content.description
        }
        val image = content.image
        // Layout params are recomputed from the image before loading so the view takes this
        // image's size. A null image hides the view.
        if (image != null) {
            holder.imageView.layoutParams = ImageHelper.imageLayoutParams(context, holder.imageView.layoutParams, image)
            holder.imageView.visibility = View.VISIBLE
            Bindings.loadImage(holder.imageView, image)
        } else {
            holder.imageView.visibility = View.GONE
        }
        // The date shown is beginAt, passed through DateFormatter.
        holder.dateText.text = DateFormatter.format(content.beginAt)
        // The listener is rebound each time so a tap reports the promotion now in this row.
        holder.root.setOnClickListener {
            onOfficialPromotionClick?.invoke(content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_official_notification, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contents.size
    }
}
