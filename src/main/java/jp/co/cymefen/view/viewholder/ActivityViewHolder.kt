/*
 * Binds one Activity into a timeline row of the list_item_activity layout. Header and footer views
 * get anonymous callbacks that forward their clicks to the adapter's single Callback, and most of
 * those calls carry the bound activity. After that, the visibility label, the text fields and a
 * remote image are filled in. The domo balloon is hidden on every bind. onViewRecycled cancels the
 * avatar's pending Picasso load so a late result cannot land on a row that has been reused.
 */
package jp.co.cymefen.view.viewholder

import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.ui.binding.TimelineBinding
import app.view.bindMapName
import app.view.bindTitle
import extension.setElevationPx
import app.format.dayCountText
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.customview.TimelineFooterView
import jp.co.cymefen.view.customview.TimelineHeaderView
import java.util.Locale
import android.widget.TextView
import android.view.View
import android.view.ViewGroup

class ActivityViewHolder(
    val parent: ViewGroup
) : ViewBindingHolder<TimelineBinding>(parent, ResourceIdsPrimary.list_item_activity, TimelineBinding::bind) {

    /**
     * Takes every user action from the row. Several methods receive the activity captured at bind
     * time, and the domo methods receive the views to update instead.
     */
    interface Callback {
        fun onEditClick()
        fun onShareClick()
        fun onShareUrlClick()
        fun onActivityClick(activity: Activity)
        fun onUserClick(activity: Activity, user: User)
        fun onDomoClick(domoButton: MaterialButton, balloonView: DomoBalloonView, countView: TextView)
        fun onDomoLongClick(domoButton: MaterialButton, countView: TextView)
        fun onDomoCancelClick(domoButton: MaterialButton, countView: TextView, position: Int)
        fun onDomoCountClick(activity: Activity)
        fun onCommentClick()
        fun onCommentCountClick(activity: Activity)
    }

    /**
     * Each call replaces the header, footer, avatar and balloon handlers, so their closures refer
     * to the latest activity rather than the one the holder first displayed.
     */
    fun render(activity: Activity, isOwn: Boolean, callback: Callback) {
        binding.headerRow.setElevationPx()
        // These are set on every bind rather than once, so each row starts from the same padding
        // and visibility whatever the holder showed before.
        binding.container.setPadding(0, 0, 0, 0)
        binding.header.visibility = View.VISIBLE
        binding.footer.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE

        binding.header.setCallback(object : TimelineHeaderView.Callback {
            override fun onClickEdit() {
                callback.onEditClick()
            }

            override fun onClickShare() {
                callback.onShareClick()
            }

            override fun onClickShareUrl() {
                callback.onShareUrlClick()
            }

            override fun onClickSpace() {
                callback.onActivityClick(activity)
            }

            override fun onClickUser(user: User) {
                callback.onUserClick(activity, user)
            }
        })

        binding.footer.setCallback(object : TimelineFooterView.Callback {
            override fun onClickComment() {
                callback.onCommentClick()
            }

            override fun onClickCommentCount() {
                callback.onCommentCountClick(activity)
            }

            override fun onClickDomo(domoButton: MaterialButton, domoCountText: TextView) {
                // The balloon belongs to this holder's binding, not to the footer, so it is added
                // here before forwarding.
                callback.onDomoClick(domoButton, binding.balloon, domoCountText)
            }

            override fun onClickDomoCount() {
                callback.onDomoCountClick(activity)
            }

            override fun onClickSpace() {
                callback.onActivityClick(activity)
            }

            override fun onLongClickDomo(domoButton: MaterialButton, domoCountText: TextView) {
                callback.onDomoLongClick(domoButton, domoCountText)
            }
        })

        binding.header.render(activity, isOwn)
        binding.footer.render(activity, isOwn)

        binding.header.hidePrivateView()
        // The Int the balloon passes is forwarded as the position. The footer's domo views are
        // read when the cancel fires, not when the handler is set.
        binding.balloon.onClickCancel = {
            callback.onDomoCancelClick(binding.footer.domoButton, binding.footer.domoCountText, it)
        }
        // Hiding on each bind keeps a balloon opened on an earlier row from showing on this one.
        binding.balloon.hide()

        binding.avatar.setOnClickListener { callback.onActivityClick(activity) }
        renderBestShot(activity)

        // A public activity shows no label. A limited one with an allow-users list shows that
        // list's name with the limited icon. A limited one without a list shows the limited
        // string. Anything else gets the private string and icon.
        if (activity.isPublic) {
            binding.labelTwo.visibility = View.GONE
        } else {
            binding.labelTwo.visibility = View.VISIBLE
            val isRestricted = activity.publicType.isLimited()
            val imageId = if (isRestricted) DrawableIds.ic_limited else DrawableIds.ic_private
            val labelText = if (isRestricted && activity.allowUsersList != null) {
                activity.allowUsersList.name
            } else {
                itemView.context.getString(
                    if (isRestricted) {
                        ResourceIds.public_type_limited
                    } else {
                        ResourceIds.public_type_private
                    }
                )
            }
            binding.labelTwo.setIcon(imageId)
            binding.labelTwo.setText(labelText)
        }

        binding.textA.text = DateTextFormatter.formatDateTimeJp(activity.startAt)
        binding.textB.text = activity.dayCountText(itemView.context)
        binding.textE.bindMapName(activity)
        binding.textG.bindTitle(activity)
        binding.textC.text = DisplayFormatter.formatDistance(activity.distance)
        binding.textF.text = DateTextFormatter.formatDuration(activity.duration.toLong())
        // Locale.US keeps the digits ASCII on every device locale. For example, a cumulativeUp of
        // 120 gives "120m".
        binding.textD.text = String.format(Locale.US, "%dm", activity.cumulativeUp)
        binding.labelOne.setText(activity.photoCount.toString())
    }

    fun onViewRecycled() {
        Picasso.get().cancelRequest(binding.avatar)
    }

    /**
     * The header background is cleared first and set to best_shot_background only in onSuccess, so
     * a failed or absent image leaves it transparent.
     */
    private fun renderBestShot(activity: Activity) {
        val image = activity.image
        binding.headerRow.setBackgroundResource(android.R.color.transparent)

        // With a null image or an empty mediumUrl, no request is made and the placeholder drawable
        // is set directly.
        if (image != null && image.mediumUrl.isNotEmpty()) {
            Picasso.get()
                .load(image.mediumUrl)
                .placeholder(ColorRes.image_placeholder_color)
                .error(DrawableIds.image_placeholder)
                .into(binding.avatar, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        binding.headerRow.setBackgroundResource(DrawableIds.best_shot_background)
                    }

                    // Failures are ignored here; Picasso itself shows the error drawable.
                    override fun onError(e: Exception) {}
                })
            return
        }

        binding.avatar.setImageDrawable(ContextCompat.getDrawable(itemView.context, DrawableIds.image_placeholder))
    }

}
