/*
 * Shows a paged list of communities in a RecyclerView and reports a tapped community back through
 * Callback. Pages arrive through addAll, get wrapped as CommunityListItem entries, and then the
 * whole list is redrawn. Each entry's view type is its enum ordinal, which onCreateViewHolder maps
 * back to inflate a row and onBindViewHolder uses to fill it. CommunityViewHolder looks up its
 * child views once and fills them from a Community on every bind, including a fresh click
 * listener.
 */
package jp.co.cymefen.view.adapter.recyclerview

import java.util.TimeZone
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.categoryNameResId
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.view.loadMediumImage
import app.view.setCornerRadius
import jp.co.cymefen.domain.entity.Community
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.customview.LabelView
import jp.co.cymefen.view.customview.RidgeUserAvatarView
import jp.co.cymefen.view.customview.RidgeUserNameView

class CommunityListAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Community> {

    interface Callback {
        fun onCommunityClicked(community: Community)
    }

    /**
     * Rows in display order, in the order the pages were added; every entry is a CommunityItem.
     */
    private val items = mutableListOf<CommunityListItem>()

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Community>?, shouldRefresh: Boolean) {
        // With shouldRefresh the old rows are dropped, so the new page replaces them; otherwise it
        // is appended as a next page. A null list adds nothing, so with shouldRefresh it leaves
        // the list empty.
        if (shouldRefresh) {
            items.clear()
        }
        list?.map { CommunityListItem.CommunityItem(it) }?.let {
            items.addAll(it)
        }
        // Both paths may change any number of rows, so the whole list is redrawn rather than a
        // range.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The ordinal is the integer view type, and onCreateViewHolder turns it back with
     * ViewType.entries, so both sides must use the same enum.
     */
    override fun getItemViewType(position: Int) = items[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is CommunityListItem.CommunityItem -> {
                (holder as CommunityViewHolder).render(item.community, callback::onCommunityClicked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when covers every ViewType entry, so it needs no else branch.
        return when (CommunityListItem.ViewType.entries[viewType]) {
            CommunityListItem.ViewType.Community -> {
                val view = LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.communityListItem, parent, false)
                CommunityViewHolder(view)
            }
        }
    }

    private class CommunityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(ViewIds.image)
        val titleText: TextView = itemView.findViewById(ViewIds.titleText)
        val userImageView: RidgeUserAvatarView = itemView.findViewById(ViewIds.userImageView)
        val userNameView: RidgeUserNameView = itemView.findViewById(ViewIds.userNameView)
        val dateText: TextView = itemView.findViewById(ViewIds.dateText)
        val commentCountText: TextView = itemView.findViewById(ViewIds.commentCountText)
        val categoryText: LabelView = itemView.findViewById(ViewIds.categoryText)

        fun render(community: Community, onCommunityClick: (Community) -> Unit) {
            // The listener is set again on each bind so that a recycled row reports the community
            // it now shows, not an earlier one.
            itemView.findViewById<View>(ViewIds.itemLayout).setOnClickListener { onCommunityClick(community) }
            image.loadMediumImage(community.image)
            image.setCornerRadius(8)
            titleText.text = community.title
            community.user.let {
                userImageView.setUser(it)
                userNameView.setUserWithBadge(it)
            }
            // updatedAt is scaled from seconds to milliseconds, for example 1,700,000,000 becomes
            // 1,700,000,000,000, and the date is shown in the device's default time zone.
            dateText.text = DateTextFormatter.formatMonthDayWeekdayInZone(community.updatedAt * 1000L, TimeZone.getDefault())
            // Produces the label, a space and the count, such as "<label> 12".
            commentCountText.text = String.format("%s %d", itemView.context.getString(ResourceIds.commentLabel), community.commentCount)
            // A missing category gives empty text, but the background below is still set from
            // categoryNameResId.
            categoryText.setText(community.category?.name ?: "")
            categoryText.setBackgroundResource(community.categoryNameResId)
        }
    }

    /**
     * Being sealed lets the when in onBindViewHolder cover every item kind.
     */
    sealed class CommunityListItem(val viewType: ViewType) {
        enum class ViewType {
            Community
        }

        data class CommunityItem(val community: Community) : CommunityListItem(ViewType.Community)
    }
}
