/*
 * Shows a paged list of communities in a RecyclerView, topped on the first page by a banner
 * between two spacers. All items live in one list of `CommunityListItem` entries that only
 * `addAll` changes. Each entry's `ViewType` ordinal is the RecyclerView view type, and
 * `onCreateViewHolder` maps it back to pick the holder. The bound holders send community and
 * banner clicks to the `Callback`.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import d6.V_2
import d6.s_2
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Community
import jp.co.cymefen.presentation.view.LabelView
import jp.co.cymefen.presentation.view.RidgeUserAvatarView
import jp.co.cymefen.presentation.view.RidgeUserNameView
import jp.co.cymefen.presentation.viewholder.HomeNotificationBannerViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import W5.t_2

class CommunityListAdapter(
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Community> {
    /**
     * Backing list read by the count, view-type and bind methods; only `addAll` changes it.
     */
    private val items: MutableList<CommunityListItem> = mutableListOf()

    /**
     * Each item carries its own `ViewType`, so the view type always matches the item's class.
     */
    sealed class CommunityListItem(val viewType: ViewType) {
        enum class ViewType { Space, Community, TravelBanner }

        data class Space(val heightDp: Int) : CommunityListItem(ViewType.Space)
        data class CommunityItem(val community: Community) : CommunityListItem(ViewType.Community)
        // Banner entry whose click handler is supplied by `addAll`; the image and target default
        // unless overridden.
        data class TravelBannerItem(
            override val imageUrl: String? = null,
            override val imageRes: Int = R.drawable.O3,
            override val url: String = "https://travel.example/?utm_source=app&utm_medium=app&utm_campaign=search_community_banner",
            override val onClick: (String) -> Unit,
        ) : CommunityListItem(ViewType.TravelBanner), HomeNotificationBannerViewHolder.Item
    }

    /**
     * Looks up the child views once at creation, so recycled holders reuse them across binds.
     */
    private class CommunityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.fc)
        val titleText: TextView = itemView.findViewById(R.id.mv)
        val userImageView: RidgeUserAvatarView = itemView.findViewById(R.id.Ew)
        val userNameView: RidgeUserNameView = itemView.findViewById(R.id.Hw)
        val dateText: TextView = itemView.findViewById(R.id.a6)
        val commentCountText: TextView = itemView.findViewById(R.id.A4)
        val categoryText: LabelView = itemView.findViewById(R.id.q3)

        fun render(community: Community, onCommunityClick: (Community) -> Unit) {
            // The listener is replaced on every bind, so a recycled holder reports the community
            // it now shows, not an earlier one.
            itemView.findViewById<View>(R.id.Be).setOnClickListener {
                onCommunityClick(community)
            }

            s_2.f(image, community.image)
            V_2.r(image, 8)

            titleText.text = community.title

            community.user.also { user ->
                userImageView.setUser(user)
                userNameView.setUserWithBadge(user)
            }

            dateText.text = t_2.m(community.updatedAt)
            // Joins the localized label and the count with a space, e.g. a count of 12 gives the
            // label, a space, then "12".
            commentCountText.text = String.format("%s %d", itemView.context.getString(R.string.h2), community.commentCount)
            // With no category the label text is empty, but the background below is still set from
            // `categoryColorResId`.
            categoryText.text = community.category?.name.orEmpty()
            categoryText.setBackgroundResource(community.categoryColorResId)
        }
    }

    interface Callback {
        fun onCommunityClicked(community: Community)
        fun onTravelBannerClicked(url: String)
    }

    /**
     * A first page clears everything and inserts Space(16), the banner and Space(16), so
     * communities start at index 3. Later pages only append. A null list appends nothing but still
     * triggers a full refresh, leaving just the three header items on a first page.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Community>?, isFirstPage: Boolean) {
        if (isFirstPage) {
            items.clear()
            items.add(CommunityListItem.Space(16))
            items.add(CommunityListItem.TravelBannerItem { url ->
                callback.onTravelBannerClicked(url)
            })
            items.add(CommunityListItem.Space(16))
        }
        items.addAll(list?.map { CommunityListItem.CommunityItem(it) } ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The enum ordinal serves as the integer view type that `onCreateViewHolder` receives.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because `onCreateViewHolder` builds the holder class that matches each
        // item's view type.
        when (val item = items[position]) {
            is CommunityListItem.Space -> (holder as SpaceViewHolder).render(item.heightDp)
            is CommunityListItem.CommunityItem -> (holder as CommunityViewHolder).render(item.community) {
                callback.onCommunityClicked(it)
            }
            is CommunityListItem.TravelBannerItem -> (holder as HomeNotificationBannerViewHolder).render(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexing `entries` by the ordinal reverses `getItemViewType`, e.g. 2 maps back to
        // `TravelBanner`.
        return when (CommunityListItem.ViewType.entries[viewType]) {
            CommunityListItem.ViewType.Space -> SpaceViewHolder(parent)
            CommunityListItem.ViewType.Community -> CommunityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a4, parent, false))
            CommunityListItem.ViewType.TravelBanner -> HomeNotificationBannerViewHolder(parent)
        }
    }
}
