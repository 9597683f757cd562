/*
 * Shows Community entries in a RecyclerView, one inflated list_item_community row per entry, and
 * reports row taps through Callback. Pages arrive through addAll, which appends to the backing
 * list or replaces it and then redraws everything. onCreateViewHolder builds a CommunityViewHolder
 * that finds each child view once. onBindViewHolder passes that holder and the entry at its
 * position to render, which fills the row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Community
import jp.co.cymefen.presentation.view.LabelView
import jp.co.cymefen.presentation.view.UserImageView
import jp.co.cymefen.presentation.view.UserNameView
import mc.j_2
import mc.t1_2
import tc.k

/**
 * Items are typed Any through IPagingAdapter, but the backing list holds Community entries, so
 * callers must pass lists whose elements are Community.
 */
class CommunityAdapter(private val callback: Callback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {

    /**
     * Backing store for getItemCount and onBindViewHolder; only addAll changes it.
     */
    private val communities = arrayListOf<Community>()

    interface Callback {
        fun onCommunityClicked(community: Community)
    }

    /**
     * With isRefreshed true the old entries are dropped first, so a refresh replaces the list
     * while later pages append. A null list with isRefreshed true leaves it empty. Every call ends
     * in a full notifyDataSetChanged.
     */
    override fun addAll(list: List<*>?, isRefreshed: Boolean) {
        if (isRefreshed) communities.clear()
        if (list != null) communities.addAll(list as Collection<Community>)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val community = communities[position]
        render(holder as CommunityViewHolder, community)
    }

    private fun render(holder: CommunityViewHolder, community: Community) {
        // The listener is set on every bind, so a recycled row reports the community it now shows
        // rather than the one it held before. The layout view is looked up as nullable, so a row
        // without it gets no click handling.
        holder.itemView.findViewById<View?>(R.id.layout)?.setOnClickListener {
            callback.onCommunityClicked(community)
        }
        k.b(holder.image, community.image)
        t1_2.r(holder.image, 5.0f)
        holder.titleText.text = community.title
        holder.userImageView.setUser(community.user)
        holder.userNameView.setUser(community.user)
        holder.dateText.text = j_2.n(community.updatedAt)
        // With commentCount 12 this shows the R.string.comment text, a space, then 12.
        holder.commentCountText.text =
            String.format("%s %d", holder.itemView.context.getString(R.string.comment), community.commentCount)
        // A null category leaves the label empty, but its background is still set from
        // categoryColorResId.
        holder.categoryText.text = community.category?.name ?: ""
        holder.categoryText.setBackgroundResource(community.categoryColorResId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_community, parent, false)
        return CommunityViewHolder(
            itemView
        )
    }

    override fun getItemCount(): Int {
        return communities.size
    }

    /**
     * Looks up every child once at creation, so binding does no lookups; a missing id or a view of
     * another type in the layout throws here.
     */
    private class CommunityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById<View>(R.id.image) as ImageView
        val titleText: TextView = itemView.findViewById<View>(R.id.title_text) as TextView
        val userImageView: UserImageView = itemView.findViewById<View>(R.id.user_image_view) as UserImageView
        val userNameView: UserNameView = itemView.findViewById<View>(R.id.user_name_view) as UserNameView
        val dateText: TextView = itemView.findViewById<View>(R.id.date_text) as TextView
        val commentCountText: TextView = itemView.findViewById<View>(R.id.comment_count_text) as TextView
        val categoryText: LabelView = itemView.findViewById<View>(R.id.category_text) as LabelView
    }
}
