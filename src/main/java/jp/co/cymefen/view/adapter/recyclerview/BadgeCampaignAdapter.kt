/*
 * Builds a campaign detail list from DetailItem rows: a title, a description shown in at most 2
 * lines, badge cells, a button for the campaign link and spacers. Each item type maps to its own
 * holder through the type ordinal. getSpanSize gives each item's spanSize, or 3 for a position
 * outside the current list. Badge taps and the button press both go to the same
 * BadgeCampaignCallback, and the button passes the url stored in its item. Full equality decides
 * both identity and contents, so any changed field makes DiffUtil treat the row as replaced.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.badge.ui.BadgeCampaignItemBuilder.BadgeCampaignCallback
import app.ui.listitem.DetailItem
import app.ui.listitem.DetailItem.BadgeDetailItem
import app.ui.listitem.DetailItem.CampaignButtonItem
import app.ui.listitem.DetailItem.DescriptionItem
import app.ui.listitem.DetailItem.DetailItemType
import app.ui.listitem.DetailItem.SpaceItem
import app.ui.listitem.DetailItem.TitleItem
import jp.co.cymefen.view.viewholder.BadgeCampaignButtonViewHolder
import jp.co.cymefen.view.viewholder.GridBadgeViewHolder
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder

class BadgeCampaignAdapter(
    private val callback: BadgeCampaignCallback,
) : ListAdapter<DetailItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<DetailItem>() {
        override fun areItemsTheSame(oldItem: DetailItem, newItem: DetailItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DetailItem, newItem: DetailItem): Boolean {
            return oldItem == newItem
        }
    }
) {
    // onCreateViewHolder indexes DetailItemType.entries with this ordinal, so item types must come
    // from that enum.
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    fun getSpanSize(position: Int): Int {
        // A position of -1 or one past the end returns 3 instead of throwing.
        return currentList.getOrNull(position)?.spanSize ?: 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every DetailItemType has a branch, so the when needs no else; a new type needs a holder
        // here and a matching branch in onBindViewHolder.
        return when (DetailItemType.entries[viewType]) {
            DetailItemType.Title -> HeadlineViewHolder(parent)
            DetailItemType.Description -> HeadlineDescriptionViewHolder(parent)
            DetailItemType.Badge -> GridBadgeViewHolder(parent)
            DetailItemType.CampaignButton -> BadgeCampaignButtonViewHolder(parent)
            DetailItemType.Space -> SpaceViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is TitleItem -> {
                (holder as HeadlineViewHolder).render(item.title)
            }
            is DescriptionItem -> {
                (holder as HeadlineDescriptionViewHolder).render(item.description, maxLines = 2)
            }
            is BadgeDetailItem -> {
                (holder as GridBadgeViewHolder).render(item.badge) {
                    // Forwards whichever badge the holder passes back to its click handler.
                    callback.onBadgeClick(it)
                }
            }
            is CampaignButtonItem -> {
                (holder as BadgeCampaignButtonViewHolder).render {
                    // The url comes from the item held at bind time, so a rebind is needed for a
                    // changed url to take effect.
                    callback.onCampaignLinkClick(item.url)
                }
            }
            is SpaceItem -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
        }
    }
}
