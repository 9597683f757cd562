/*
 * Inflates a support project list row and on render fills it with the cover image, formatted point
 * amount, title, an offering count badge and a closed overlay. Child views are looked up once in
 * the constructor and reused on each render of the recycled holder.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.view.LabelOverlayView
import util.PointFormatter
import util.ViewUtils

class DomoSupportViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_domo_support, parent, false)
) {
    private val selectableItemView: View = itemView.findViewById(R.id.selectableItemView)
    private val imageView: ImageView = itemView.findViewById(R.id.imageView)
    private val layoutClosed: FrameLayout = itemView.findViewById(R.id.layoutClosed)
    private val textDomo: TextView = itemView.findViewById(R.id.textDomo)
    private val textTitle: TextView = itemView.findViewById(R.id.textTitle)
    private val countLabel: LabelOverlayView = itemView.findViewById(R.id.countLabel)

    @SuppressLint("SetTextI18n")
    fun render(project: SupportProject, callback: (() -> Unit)?) {
        // The click listener is replaced on every render; a null callback leaves the row clickable
        // but doing nothing.
        selectableItemView.setOnClickListener { callback?.invoke() }
        ViewUtils.setTouchAlpha(selectableItemView)

        ImageLoader.load(imageView, project.coverImage)
        textDomo.text = PointFormatter.format(project.supportProjectProduct.pointAmount)
        textTitle.text = project.title

        // Only a count of exactly zero hides the badge; any other value is shown through the
        // string resource.
        if (project.offeringCount == 0) {
            countLabel.visibility = View.GONE
        } else {
            countLabel.visibility = View.VISIBLE
            countLabel.text = itemView.context.getString(R.string.domo_support_project_supported_uu_coun_unit2, project.offeringCount)
        }

        // Set in both directions on each render so a recycled row never keeps the overlay of a
        // previous project.
        layoutClosed.visibility = if (project.supportProjectProduct.isClosed) View.VISIBLE else View.GONE
    }
}
