/*
 * Shows campaigns as a vertical list of cards backed by a caller-supplied mutable list that the
 * adapter edits in place. addAll, from IPagingAdapter, appends a page, optionally after clearing,
 * and redraws every row. Binding fills in the title, a status label worked out from the current
 * clock, an image sized by ImageSizeHelper, and a click that hands the campaign to the listener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import R5.ListItemCampaignBinding
import W5.ImageSizeHelper
import N5.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import d6.loadImage
import d6.resetImage
import jp.co.cymefen.domain.entity.Campaign

class CampaignListAdapter(
    private val context: Context,
    private val campaigns: ArrayList<Campaign>,
    private val listener: EventListener
) : RecyclerView.Adapter<BindingHolder<ViewDataBinding>>(), IPagingAdapter<Any> {
    interface EventListener {
        fun onClick(campaign: Campaign?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewDataBinding> {
        return BindingHolder(parent, R.layout.list_item_campaign)
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int) {
        val campaign = campaigns[position]
        val binding = holder.binding as ListItemCampaignBinding

        binding.title.text = campaign.title
        // Seconds, to match openAt and closeAt; at exactly openAt or closeAt the campaign counts
        // as in progress. The label is only worked out at bind time, so it does not change while a
        // card stays on screen.
        val now = System.currentTimeMillis() / 1000
        val status = context.getString(
            if (now < campaign.openAt) R.string.campaign_not_started else if (campaign.closeAt < now) R.string.campaign_ended else R.string.campaign_in_progress
        ) + " " + campaign.formattedOpenAt + " ~ " + campaign.formattedCloseAt

        binding.status.text = status
        // Cleared before sizing and loading so a recycled view does not keep showing the previous
        // campaign's image.
        binding.image.resetImage()
        binding.image.layoutParams = ImageSizeHelper.resolveLayoutParams(context, binding.image.layoutParams, campaign.image, 16, 16)
        binding.image.loadImage(campaign.image)
        binding.root.setOnClickListener { listener.onClick(campaign) }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<*>?, clear: Boolean) {
        if (clear) campaigns.clear()
        if (list != null) {
            // The unchecked cast means every element of the page must be a Campaign.
            campaigns.addAll(list as List<Campaign>)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return campaigns.size
    }
}
