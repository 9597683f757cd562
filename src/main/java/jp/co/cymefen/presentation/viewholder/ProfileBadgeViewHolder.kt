/*
 * Binds a Badge into a grid cell with its name, a square image sized to the cell, and a progress
 * view for badges whose goals are not all reached. render sets padding, background and click
 * handling from the editable flag, then sizes the image box before loading the image. Once the
 * image has loaded, a Picasso callback alters it when the badge is incomplete. Each branch sets
 * both states of the views it controls, so recycled holders do not carry state from an earlier
 * badge.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.util.DrawableTinter
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.util.ViewUtils
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.view.BadgeProgressView
import kotlin.math.min

class ProfileBadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageLayout = itemView.findViewById<View>(R.id.image_layout)
    private val imageView = itemView.findViewById<ImageView>(R.id.image_view)
    private val badgeProgressView = itemView.findViewById<BadgeProgressView>(R.id.badge_progress_view)
    private val textView = itemView.findViewById<TextView>(R.id.text_view)

    fun render(badge: Badge, editable: Boolean, params: GridParams, onItemClick: (() -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        itemView.setBackgroundResource(ViewUtils.backgroundResource(itemView.context, editable))

        // The listener is only attached when editable; otherwise any listener from a previous
        // bind is cleared.
        if (editable) {
            itemView.setOnClickListener { onItemClick?.invoke() }
        } else {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }

        textView.text = badge.name

        // min takes the smaller of the content width and dpToPx's value for 72, and that one value
        // sets both width and height so the box stays square.
        val width = min(params.contentWidth, DensityUtils.dpToPx(itemView.context, 72f))
        imageLayout.layoutParams = imageLayout.layoutParams.apply {
            this.width = width
            this.height = width
        }

        // Completion is judged only by the two goal counts being equal. When they are equal the
        // progress view is hidden; otherwise it is shown and updated with the badge.
        if (badge.goalsRequired == badge.goalsCompleted) {
            badgeProgressView.visibility = View.GONE
        } else {
            badgeProgressView.visibility = View.VISIBLE
            badgeProgressView.update(badge)
        }

        // Cancelling first stops a load started for an earlier badge from landing in this recycled
        // view after the fallback is set.
        if (badge.image == null) {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageResource(R.drawable.place_holder)
        } else {
            Picasso.get()
                .load(badge.image!!.mediumUrl)
                .error(R.drawable.place_holder)
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        // Badges whose goals are not all reached get their loaded image altered in place
                        if (badge.goalsRequired != badge.goalsCompleted) {
                            // The drawable Picasso placed in the view is passed to DrawableTinter
                            // and then set back, so the view shows the altered drawable.
                            val drawable = imageView.drawable
                            DrawableTinter.tint(drawable)
                            imageView.setImageDrawable(drawable)
                        }
                    }

                    // A failed load only shows the error drawable, and no tint is applied.
                    override fun onError(e: Exception) {
                    }
                })
        }
    }

    companion object {

        fun createViewHolder(parent: ViewGroup): ProfileBadgeViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_profile_badge, parent, false)
            return ProfileBadgeViewHolder(itemView)
        }
    }
}
