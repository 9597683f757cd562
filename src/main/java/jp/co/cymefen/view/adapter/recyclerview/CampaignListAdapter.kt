/*
 * Shows a paged list of campaigns and reports taps through onClick. Each row has the title, an
 * upcoming/open/closed status with the date range, and a medium image laid out for that image. The
 * adapter reads and mutates the ArrayList passed in. addAll from IPagingAdapter clears it on the
 * first page, appends later pages, and redraws the whole list with notifyDataSetChanged.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemCampaignBinding
import app.view.loadMediumImage
import view.setDefaultScaleType
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.util.DisplayHelper
import app.format.closeDateText
import app.format.openDateText

class CampaignListAdapter(private val campaigns: ArrayList<Campaign>, private val onClick: (Campaign) -> Unit)
    : RecyclerView.Adapter<ViewBindingHolder<ViewBinding>>(), IPagingAdapter<Any> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ViewBinding> {
        return ViewBindingHolder(parent, ResourceIdsPrimary.listItemCampaign, ListItemCampaignBinding::bind)
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<ViewBinding>, position: Int) {
        val campaign = campaigns[position]
        val binding = holder.binding as ListItemCampaignBinding
        val context = binding.root.context
        binding.subtitleText.text = campaign.title
        // Time is taken in whole seconds, matching the openAt and closeAt values it is compared
        // with. With openAt 1000 and closeAt 2000, now 999 is upcoming, 1000 through 2000
        // inclusive are open, and 2001 is closed.
        val now = System.currentTimeMillis() / 1000
        val status = when {
            now < campaign.openAt -> context.getString(ResourceIds.campaignUpcoming)
            campaign.closeAt < now -> context.getString(ResourceIds.campaignClosed)
            else -> context.getString(ResourceIds.campaignOpen)
        }
        val text = "$status ${campaign.openDateText()} ~ ${campaign.closeDateText()}"
        binding.titleText.text = text
        val imageView = binding.image
        imageView.setDefaultScaleType()
        val lp = campaign.image?.let { DisplayHelper.imageLayoutParams(context, imageView.layoutParams, it, 16, 16) } ?: imageView.layoutParams
        imageView.layoutParams = lp
        imageView.loadMediumImage(campaign.image)
        binding.root.setOnClickListener {
            onClick(campaign)
        }
    }

    override fun getItemCount(): Int = campaigns.size

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Any>?, isFirstPage: Boolean) {
        // A null list on a later page changes nothing and skips the redraw. A first page always
        // clears and redraws, even when list is null, which leaves the list empty.
        if (isFirstPage) {
            campaigns.clear()
        }
        if (list != null) {
            @Suppress("UNCHECKED_CAST")
            campaigns.addAll(list as List<Campaign>)
        }
        if (isFirstPage || list != null) {
            notifyDataSetChanged()
        }
    }
}
