/*
 * Builds, for each page, a full-size center-cropped ImageView that shows an image's small URL.
 * Each page has a clickable foreground and a click callback carrying the page position.
 */
package jp.co.cymefen.view.adapter.pager

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.view.loadImage
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo

class MemoImagePagerAdapter (
    private val context: Context,
    memo: Memo,
    var onItemClick: (Int) -> Unit
    ) : PagerAdapter() {

    /**
     * Taken once at construction, so later changes to the memo do not reach the pager.
     */
    private val images: List<Image> = memo.getAvailableImagesToShow()

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Matches the page key because instantiateItem returns the same ImageView it adds to the
        // container.
        return view == obj as ImageView
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position]
        val view = ImageView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.adjustViewBounds = true
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        val outValue = TypedValue()
        // Resolves the theme's selectable background attribute to a resource id, so that drawable
        // becomes the pressed-state foreground.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        view.foreground = ContextCompat.getDrawable(context, outValue.resourceId)
        view.setOnClickListener { onItemClick.invoke(position) }
        view.loadImage(image.smallUrl)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
