/*
 * Shows official promotions as clickable cards in a RecyclerView. Items arrive through the
 * IPagingAdapter addAll call, which can add to the stored list or replace it, and then redraws
 * every row. Each bind passes the item and a click lambda to the view holder. The holder fills the
 * texts and image and forwards card taps to the constructor's onClick with that promotion.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.view.ImageLoader

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemOfficialPromotionBinding
import jp.co.cymefen.domain.entity.OfficialPromotion

import jp.co.cymefen.util.DateTextFormatter

class OfficialPromotionListAdapter(private val onClick: (OfficialPromotion) -> Unit) : RecyclerView.Adapter<OfficialPromotionListAdapter.OfficialPromotionViewHolder>(), IPagingAdapter<Any> {
    private val contents = ArrayList<OfficialPromotion>()

    override fun onBindViewHolder(holder: OfficialPromotionViewHolder, position: Int) {
        val item = contents[position]
        holder.render(item) {
            onClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficialPromotionViewHolder {
        return OfficialPromotionViewHolder(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(contents: List<Any>?, clear: Boolean) {
        if (clear) {
            this.contents.clear()
        }
        contents?.let {
            this.contents.addAll(it as List<OfficialPromotion>)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contents.size

    class OfficialPromotionViewHolder(parent: ViewGroup): ViewBindingHolder<ListItemOfficialPromotionBinding>(parent, R.layout.list_item_official_promotion, ListItemOfficialPromotionBinding::bind)
    {
        fun render(promotion: OfficialPromotion, onClick: () -> Unit) {
            binding.badgeText.text = promotion.title
            // nameText shows the promotion's formatted begin date, not its name.
            binding.nameText.text = DateTextFormatter.formatDate(promotion.beginAt)
            binding.descriptionTextView.text = promotion.description
            // Null and empty descriptions both collapse the view. GONE is used so it takes no
            // space.
            binding.descriptionTextView.visibility = if (promotion.description != null && promotion.description.length > 0) View.VISIBLE else View.GONE
            // Without an image the view is hidden. A recycled holder that showed an image before
            // therefore hides it for the new row.
            promotion.image?.let {
                binding.imageView.let { imageView ->
                    ImageLoader.loadImage(imageView, it.mediumUrl)
                    imageView.visibility = View.VISIBLE
                }
            } ?: run {
                binding.imageView.visibility = View.GONE
            }
            binding.cardLayout.setOnClickListener {
                onClick()
            }
        }
    }
}
