/*
 * Shows a paged list of users, each row with an avatar, a name, an optional description, an
 * optional cover image and a follow button. Pages arrive through addAll, which replaces or extends
 * the backing list and then redraws every row. update swaps in a changed user by id and redraws
 * only that row. Binding reads the user at the row's position and sends row taps and follow taps
 * to two optional callbacks, which do nothing while unset.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.User
import mc.ImageHelper
import tc.Bindings
import tc.FollowBindings

class OfficialAdapter(private val context: Context) : RecyclerView.Adapter<OfficialAdapter.ViewHolder>(), IPagingAdapter<Any> {

    /**
     * Holds the rows in display order; getItemCount and onBindViewHolder both read from it, so
     * positions match list indexes.
     */
    private val users = mutableListOf<User>()

    var onOfficialClick: ((User) -> Unit)? = null
    var onOfficialFollowClick: ((User) -> Unit)? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val accountImage: ImageView = itemView.findViewById(R.id.account_image)
        val accountNameText: TextView = itemView.findViewById(R.id.account_name_text)
        val descriptionText: TextView = itemView.findViewById(R.id.description_text)
        val coverImage: ImageView = itemView.findViewById(R.id.cover_image)
        val followButton: MaterialButton = itemView.findViewById(R.id.follow_button)
    }

    /**
     * When clearLastItem is true the new page replaces the list, otherwise it is appended; null
     * data leaves the list as it is but still redraws. Every element must be a User, because the
     * list is cast before it is stored.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(data: List<Any>?, clearLastItem: Boolean) {
        if (clearLastItem) {
            users.clear()
        }
        data?.let {
            users.addAll(it as List<User>)
        }
        notifyDataSetChanged()
    }

    /**
     * Only the first entry whose id matches is replaced and redrawn. If no id matches, nothing
     * changes and no redraw happens.
     */
    fun update(user: User) {
        for ((index, item) in users.withIndex()) {
            if (item.id == user.id) {
                users[index] = user
                notifyItemChanged(index)
                break
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        // Listeners are set again on every bind because holders are reused, so each tap reports
        // the user now bound rather than an earlier one.
        holder.itemView.setOnClickListener {
            onOfficialClick?.invoke(user)
        }
        holder.followButton.setOnClickListener {
            onOfficialFollowClick?.invoke(user)
        }
        FollowBindings.setFollowState(holder.followButton, user.isFollow)
        Bindings.loadUserImage(holder.accountImage, user)
        holder.accountNameText.text = user.name
        // Visibility is set in both branches so a reused row never keeps the previous user's
        // description state.
        if (user.description.isNullOrEmpty()) {
            holder.descriptionText.visibility = View.GONE
        } else {
            holder.descriptionText.visibility = View.VISIBLE
            holder.descriptionText.text = user.description
        }
        // The cover shows only for an official user whose cover has a non-blank medium URL. An
        // official user with a blank URL, or a non-official user with a cover, gets no cover.
        if (user.official && !user.coverImage?.mediumUrl.isNullOrBlank()) {
            holder.coverImage.visibility = View.VISIBLE
            // The image is reset and its size recomputed from this cover before loading, so a
            // reused view does not show the old picture or keep the old size.
            ImageHelper.resetImage(holder.coverImage)
            val layoutParams = holder.coverImage.layoutParams
            holder.coverImage.layoutParams = ImageHelper.coverLayoutParams(context, layoutParams, user.coverImage, 16, 16)
            Bindings.loadImage(holder.coverImage, user.coverImage)
        } else {
            holder.coverImage.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_official, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
