/*
 * Shows a paged list of campaigns, each with its title, a status label, the open and close times,
 * and an image. addAll() appends the non-null items of each page or, on refresh, replaces the
 * contents. The list is the one passed to the constructor, so the caller's list changes too.
 * Tapping a row passes its campaign to the listener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import gc.ef_2

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Campaign

import mc.t1_2

import tc.k

class CampaignAdapter(private val context: Context, private val campaigns: ArrayList<Campaign>,
                      private val listener: EventListener) : RecyclerView.h_2<BindingHolder<ViewDataBinding>>(), IPagingAdapter<Campaign> {

    interface EventListener {
        fun onClick(campaign: Campaign)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Campaign?>?, pullToRefresh: Boolean) {
        // A refresh clears the list before the null check. A null page on refresh therefore
        // leaves the stored list empty and notifies the change.
        if (pullToRefresh) campaigns.clear()
        if (list == null) {
            notifyDataSetChanged()
            return
        }

        // Null entries in a page are dropped rather than shown.
        campaigns.addAll(list.filterNotNull())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int) {
        val campaign = campaigns[position]

        (holder.binding as ef_2).run {
            E.text = campaign.title
            val nowEpochSeconds = System.currentTimeMillis() / 1000
            // Times are compared as epoch seconds. With openAt 1000 and closeAt 2000, a time of
            // 999 reads as not yet open, and 1000 through 2000 both read as in session, so both
            // bounds count as open. 2001 reads as ended.
            val periodMessage = when {
                nowEpochSeconds < campaign.openAt -> context.getString(R.string.campaign_previous)
                campaign.closeAt < nowEpochSeconds -> context.getString(R.string.campaign_end)
                else -> context.getString(R.string.campaign_in_session)
            }
            D.text = periodMessage + ' ' + campaign.formattedOpenAt + " ~ " + campaign.formattedCloseAt
            // The image view is passed to t1_2.s first, and its layout params are then replaced
            // with ones t1_2.d builds from the campaign image and the two 16 arguments.
            t1_2.run {
                s(C)
                val layoutParams = d(context, C.layoutParams, campaign.image, 16, 16)
                C.layoutParams = layoutParams
            }
            k.b(C, campaign.image)
            // Set on the binding's root view, so the whole row is tappable.
            v().setOnClickListener {
                listener.onClick(campaign)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewDataBinding> {
        return BindingHolder<ViewDataBinding>(parent, R.layout.list_item_campaign)
    }

    override fun getItemCount() = campaigns.size
}
