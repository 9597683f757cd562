/*
 * Binds a Plan into a grid cell: padding from GridParams, a click callback, a status banner, the
 * map image, the title, the start time and optional owner details. createViewHolder inflates the
 * item layout. render must run on every bind because it resets the views it touches, so a recycled
 * cell does not keep an earlier plan's state.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.image.ImageLoader
import jp.co.cymefen.util.ViewUtils
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.view.UserImageView
import jp.co.cymefen.presentation.view.UserNameView

class GridPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val selectableItemView = itemView.findViewById<View>(R.id.selectable_item_view)
    private val imageView = itemView.findViewById<ImageView>(R.id.image_view)
    private val titleTextView = itemView.findViewById<TextView>(R.id.title_text_view)
    private val startAtTextView = itemView.findViewById<TextView>(R.id.start_at_text_view)
    private val layoutNotCompleted = itemView.findViewById<LinearLayout>(R.id.layout_not_completed)
    private val layoutNotSubmitted = itemView.findViewById<LinearLayout>(R.id.layout_not_submitted)

    private val userLayout = itemView.findViewById<View>(R.id.user_layout)
    private val userImageView = itemView.findViewById<UserImageView>(R.id.user_image_view)
    private val userNameView = itemView.findViewById<UserNameView>(R.id.user_name_view)

    fun render(plan: Plan, params: GridParams, shouldShowUser: Boolean, onItemClick: (() -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        selectableItemView.setOnClickListener { onItemClick?.invoke() }

        // Both banners are hidden first so a recycled holder never keeps one from a previous plan,
        // and at most one is then shown.
        layoutNotCompleted.visibility = View.GONE
        layoutNotSubmitted.visibility = View.GONE
        // Completed plans show no banner. An incomplete expired plan shows the not-completed
        // banner whatever its submitted flag. An incomplete plan that has not expired shows the
        // not-submitted banner only when it was not submitted.
        if (!plan.completed) {
            if (plan.expired) {
                layoutNotCompleted.visibility = View.VISIBLE
            } else if (!plan.submitted) {
                layoutNotSubmitted.visibility = View.VISIBLE
            }
        }

        ViewUtils.applyRipple(selectableItemView)
        ViewUtils.setImageSize(imageView, params.contentWidth)
        ViewUtils.applyRipple(imageView)

        ImageLoader.load(imageView, plan.map?.imageUrl)

        titleTextView.text = plan.name
        startAtTextView.text = plan.formattedStartAt

        // The user views are filled only when shown, so while hidden they may still hold an
        // earlier plan's user, which stays invisible.
        userLayout.visibility = if (shouldShowUser) View.VISIBLE else View.GONE
        if (shouldShowUser) {
            userImageView.setUser(plan.user)
            userNameView.setUser(plan.user)
        }
    }

    companion object {

        @JvmStatic
        fun createViewHolder(parent: ViewGroup): GridPlanViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_grid_plan, parent, false)
            return GridPlanViewHolder(itemView)
        }
    }
}
