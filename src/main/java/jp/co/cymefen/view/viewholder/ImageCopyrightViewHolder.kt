package jp.co.cymefen.view.viewholder

import resource.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image

class ImageCopyrightViewHolder(val parent: ViewGroup, val isInViewPager2: Boolean = false, private val isCopyrightVisible: Boolean = true) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.image_copyright, parent, false)) {

    interface Item {
        val image: Image
        val onItemClick: () -> Unit
        val onCopyRightItemClick: ((String) -> Unit)?
    }

    private val selectableView: View = itemView.findViewById(R.id.selectableView)
    private val imageView: ImageView = itemView.findViewById(R.id.imageView)
    private val copyrightTextView: TextView = itemView.findViewById(R.id.copyrightText)

    /**
     * Done once in init, so the clickable view fills the page when this holder is used inside
     * ViewPager2.
     */
    init {
        if (isInViewPager2) {
            selectableView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun render(item: Item) {
        render(item.image, item.onItemClick, item.onCopyRightItemClick)
    }

    fun render(image: Image, onItemClick: () -> Unit, onCopyrightClick: ((String) -> Unit)? = null) {

        selectableView.setOnClickListener { onItemClick() }

        Picasso.get().load(image.mediumUrl).placeholder(R.color.grey_4).into(imageView)

        when {
            !isCopyrightVisible || onCopyrightClick == null || image.copyrightName.isNullOrBlank() -> {
                copyrightTextView.visibility = View.GONE
            }
            else -> {
                copyrightTextView.visibility = View.VISIBLE
                copyrightTextView.text = itemView.context.getString(R.string.image_copyright, image.copyrightName)
                copyrightTextView.setOnClickListener {
                    val url = image.copyrightUrl
                    if (url != null) onCopyrightClick(url)
                }
            }
        }
    }
}
