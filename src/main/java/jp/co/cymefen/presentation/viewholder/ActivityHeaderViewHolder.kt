/*
 * Renders the header of an activity: the user name, a like label with its count, and a like icon
 * tinted by whether the activity is liked. Views are looked up once at construction. The three
 * nullable callback properties are read only when a click happens, so owners may assign them
 * before or after render.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity

class ActivityHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
         */
        fun createViewHolder(parent: ViewGroup): ActivityHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.list_item_activity_header, parent, false)
            return ActivityHeaderViewHolder(itemView)
        }
    }

    /**
     * A null callback makes the matching click a no-op.
     */
    var onUserClick: (() -> Unit)? = null
    var onActivityLikeUsersClick: (() -> Unit)? = null
    var onActivityLikeClick: (() -> Unit)? = null

    private val userNameTextView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.user_name_text_view)
    private val likeTextView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.like_text_view)
    private val likeImageView:AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.like_image_view)

    fun render(activity: Activity) {
        userNameTextView.text = activity.user?.name ?: ""
        userNameTextView.setOnClickListener {
            onUserClick?.invoke()
        }

        // The label and count are joined with no separator, so a label followed by 12 reads as the
        // label immediately followed by "12".
        likeTextView.text = String.format("%s%d", itemView.context.getString(R.string.like), activity.likeCount)
        likeTextView.setOnClickListener {
            onActivityLikeUsersClick?.invoke()
        }
        // The like icon is tinted cymefen_color when liked and text_secondary otherwise, via a
        // color filter applied on every bind.
        val colorId = if (activity.isLike) R.color.cymefen_color else R.color.text_secondary
        likeImageView.apply {
            setColorFilter(ContextCompat.getColor(itemView.context, colorId))
            setOnClickListener {
                onActivityLikeClick?.invoke()
            }
        }
    }
}
