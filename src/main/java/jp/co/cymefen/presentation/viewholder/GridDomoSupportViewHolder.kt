/*
 * Grid-cell version of the support project row: render applies the cell padding and image width
 * from GridParams, then fills the same image, points, title, offering count and closed overlay.
 * The touch alpha goes on the image area, while the click listener sits on the selectable view.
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
import jp.co.cymefen.presentation.model.GridParams
import util.PointFormatter
import util.ViewUtils

class GridDomoSupportViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_grid_domo_support, parent, false)
) {
    private val selectableItemView: View = itemView.findViewById(R.id.selectableItemView)
    private val imageLayout: View = itemView.findViewById(R.id.layoutImage)
    private val imageView: ImageView = itemView.findViewById(R.id.imageView)
    private val layoutClosed: FrameLayout = itemView.findViewById(R.id.layoutClosed)
    private val textDomo: TextView = itemView.findViewById(R.id.textDomo)
    private val textTitle: TextView = itemView.findViewById(R.id.textTitle)
    private val textDesc: TextView = itemView.findViewById(R.id.textDesc)

    @SuppressLint("SetTextI18n")
    fun render(project: SupportProject, params: GridParams, callback: (() -> Unit)?) {
        // Padding is reapplied on each render because a recycled holder may be bound with
        // different GridParams.
        params.let { itemView.setPadding(it.left, it.top, it.right, it.bottom) }

        selectableItemView.setOnClickListener { callback?.invoke() }

        ViewUtils.setTouchAlpha(imageLayout)
        // Only the image area's width is set here, to contentWidth; its height is left as the
        // layout defines it.
        params.let { ViewUtils.setWidth(imageLayout, it.contentWidth) }

        ImageLoader.load(imageView, project.coverImage)
        textDomo.text = PointFormatter.format(project.supportProjectProduct.pointAmount)
        textTitle.text = project.title

        // Zero offerings hide the description line; any other count shows the formatted count
        // text.
        if (project.offeringCount == 0) {
            textDesc.visibility = View.GONE
        } else {
            textDesc.visibility = View.VISIBLE
            textDesc.text = itemView.context.getString(R.string.domo_support_project_supported_uu_coun_unit2, project.offeringCount)
        }

        // Set both ways so a recycled cell drops the closed overlay left by an earlier project.
        layoutClosed.visibility = if (project.supportProjectProduct.isClosed) View.VISIBLE else View.GONE
    }
}
