/*
 * Shows a paged list of users, each with an avatar, a name with badge, an optional description, an
 * optional cover image and a follow button. The adapter keeps its own copy of the users. Pages
 * arrive through addAll from the paging interface, which redraws every row. update swaps in one
 * changed user by id and redraws only that row. Row taps and follow taps go to two optional
 * callbacks, which do nothing while unset.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.customview.RidgeUserNameView
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.view.setFollowState
import app.view.ImageLoader
import app.view.loadMediumImage

class OfficialListAdapter(private val context: Context) : RecyclerView.Adapter<OfficialListAdapter.ViewHolder>(),
    IPagingAdapter<Parcelable> {

    var onOfficialClick: ((User) -> Unit)? = null
    var onOfficialFollowClick: ((User) -> Unit)? = null
    private val users = ArrayList<User>()

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Parcelable>?, isNext: Boolean) {
        // When isNext is true the current users are dropped first, so the list becomes exactly the
        // new page; otherwise the page is appended. A null list leaves users unchanged but still
        // refreshes the view.
        if (isNext) {
            users.clear()
        }
        list?.let {
            // Callers must pass only User items: the cast is unchecked, so a wrong element is only
            // detected when onBindViewHolder reads it as a User.
            @Suppress("UNCHECKED_CAST")
            users.addAll(it as List<User>)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_official, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val user = users[position]

        // Each bind replaces both listeners, so a recycled holder never reports the user it showed
        // before.
        holder.itemView.setOnClickListener {
            onOfficialClick?.invoke(user)
        }

        holder.followButton.setOnClickListener {
            onOfficialFollowClick?.invoke(user)
        }
        holder.followButton.setFollowState(user.isFollow)

        ImageLoader.loadUserAvatar(holder.accountImage, user)

        holder.userNameView.setUserWithBadge(user)

        // Both branches set visibility because a recycled holder may still carry the state left by
        // a previous user.
        if (!user.description.isNullOrEmpty()) {
            holder.descriptionText.visibility = View.VISIBLE
            holder.descriptionText.text = user.description
        } else {
            holder.descriptionText.visibility = View.GONE
        }

        // The cover image is only shown for official users that have one
        if (user.official && user.coverImage != null && !user.coverImage?.mediumUrl.isNullOrBlank()) {
            holder.coverImage.visibility = View.VISIBLE
            // clipToOutline clips the image to its view outline, so the drawn cover follows the
            // shape of the view's background.
            holder.coverImage.clipToOutline = true
            holder.coverImage.layoutParams = DisplayHelper.imageLayoutParams(context, holder.coverImage.layoutParams, user.coverImage!!, 16, 16)
            holder.coverImage.loadMediumImage(user.coverImage)
        } else {
            holder.coverImage.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Finds the first user with the same id, replaces it and redraws only that row; a user not in
     * the list is ignored.
     */
    fun update(user: User) {
        for (i in users.indices) {
            if (users[i].id == user.id) {
                users[i] = user
                notifyItemChanged(i)
                break
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val accountImage: ImageView = itemView.findViewById(ViewIds.account_image)
        val userNameView: RidgeUserNameView = itemView.findViewById(ViewIds.user_name_view)
        val descriptionText: TextView = itemView.findViewById(ViewIds.description_text)
        val coverImage: ImageView = itemView.findViewById(ViewIds.cover_image)
        val followButton: MaterialButton = itemView.findViewById(ViewIds.follow_button)
    }
}
