/*
 * Pages a memo's images as plain ImageViews built in code. Each one loads the image's smallUrl
 * with a placeholder, is center-cropped, and reports its position on click. The ImageView itself
 * is the page object that isViewFromObject and destroyItem expect.
 */
package jp.co.cymefen.presentation.adapter.pager

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import d6.ImageLoader
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import N5.R

class MemoImagePagerAdapter(private val context: Context, memo: Memo, var onItemClick: (position: Int) -> Unit) : PagerAdapter() {
    /**
     * The property is read once, when the adapter is built. Page count and contents come from that
     * list.
     */
    private val images = memo.availableImagesToShow

    override fun getCount() = images.size

    override fun isViewFromObject(view: View, obj: Any) = view == obj as ImageView

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position]

        val imageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            val typedValue = TypedValue()
            // Resolves the theme's selectableItemBackground to a drawable resource and uses it as
            // the foreground, which gives touch feedback over the image.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            foreground = ContextCompat.getDrawable(context, typedValue.resourceId)
        }
        imageView.setOnClickListener { onItemClick.invoke(position) }
        ImageLoader.load(Picasso.get(), context, image.smallUrl).placeholder(R.drawable.placeholder).fit().centerCrop().into(imageView)

        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
