/*
 * Shows a list of promotions that grows page by page. addAll either replaces or appends the
 * entries and then redraws every row. Each row hides its description or image when that field is
 * absent. When an image is present, the row sizes the image view before loading the picture into
 * it. Each row also shows the formatted begin date and sends taps to an optional callback with
 * that row's promotion.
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
import ed.ImageLoader
import jp.co.cymefen.domain.entity.OfficialPromotion
import mc.R
import xc.DateFormatter
import xc.ImageLayoutCalculator

class OfficialNotificationListAdapter(private val context: Context) : RecyclerView.Adapter<OfficialNotificationListAdapter.ViewHolder>(), IPagingAdapter<OfficialPromotion> {
    /**
     * Backing list for every row; it changes only through addAll, which is why a full data-set
     * notification is enough.
     */
    private val contents: MutableList<OfficialPromotion> = mutableListOf()
    /**
     * When this is null, taps on rows do nothing.
     */
    var onOfficialPromotionClick: ((promotion: OfficialPromotion) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(values: List<OfficialPromotion>?, clear: Boolean) {
        if (clear) {
            this.contents.clear()
        }
        values?.let { this.contents.addAll(it) }
        // No diff is computed, so every visible row is rebound; passing null with clear true
        // simply empties the list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contents.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val promotion = contents[position]
        // Both branches set visibility because holders are recycled, so a reused row would
        // otherwise keep the previous promotion's hidden or shown state.
        if (promotion.description.isNullOrEmpty()) {
            holder.descriptionText.visibility = View.GONE
        } else {
            holder.descriptionText.visibility = View.VISIBLE
            holder.descriptionText.text = promotion.description
        }

        if (promotion.image != null) {
            // The layout params are replaced before loading so the view already has its computed
            // size when the image is loaded into it.
            holder.imageView.layoutParams = ImageLayoutCalculator.calculate(context, holder.imageView.layoutParams, promotion.image)
            holder.imageView.visibility = View.VISIBLE
            ImageLoader.load(holder.imageView, promotion.image)
        } else {
            holder.imageView.visibility = View.GONE
        }

        holder.dateText.text = DateFormatter.format(promotion.beginAt)
        // The listener is set again on every bind so it captures this row's promotion; the
        // callback is read at tap time, so it can be assigned after binding.
        holder.root.setOnClickListener {
            onOfficialPromotionClick?.invoke(promotion)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.v5, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: LinearLayout = itemView.findViewById(R.id.root)
        val dateText: TextView = itemView.findViewById(R.id.date_text)
        val descriptionText: TextView = itemView.findViewById(R.id.description_text)
        val imageView: ImageView = itemView.findViewById(R.id.image)
    }
}
