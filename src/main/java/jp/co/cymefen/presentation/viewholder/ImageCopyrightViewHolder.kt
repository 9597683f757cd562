package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Image

class ImageCopyrightViewHolder(val parent: ViewGroup, val isInViewPager2: Boolean = false) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.image_copyright, parent, false)) {
    private val selectableView = itemView.findViewById<View>(R.id.selectable_view)
    private val imageView = itemView.findViewById<ImageView>(R.id.image_view)
    private val copyrightTextView = itemView.findViewById<TextView>(R.id.copyright_text_view)

    init {
        // Inside a ViewPager2 the clickable area is made to fill its ConstraintLayout parent in
        // both directions, replacing the layout's own params.
        if (isInViewPager2) {
            selectableView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    interface Item {
        val image: Image
        val onItemClick: () -> Unit
        val onCopyRightItemClick: ((String) -> Unit)?
    }

    fun render(item: Item) {
        render(item.image, item.onItemClick, item.onCopyRightItemClick)
    }

    fun render(image: Image, onItemClick: () -> Unit, onCopyRightItemClick: ((String) -> Unit)? = null) {
        selectableView.setOnClickListener { onItemClick() }
        Picasso.get().load(image.mediumUrl).placeholder(R.color.image_placeholder).into(imageView)
        if (onCopyRightItemClick == null || image.getCopyrightName().isNullOrBlank()) {
            copyrightTextView.visibility = View.GONE
            return
        }
        copyrightTextView.visibility = View.VISIBLE
        copyrightTextView.text = itemView.context.getString(R.string.copyright_format, image.getCopyrightName())
        copyrightTextView.setOnClickListener {
            image.getCopyrightUrl()?.let { onCopyRightItemClick(it) }
        }
    }
}
