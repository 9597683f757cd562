/*
 * Shows a list of images as ViewPager pages, loading each with Picasso and, once it loads,
 * producing a blurred copy of its bitmap in a second ImageView on the same page. The two
 * ImageViews of every instantiated page are kept in per-position maps, so setBlurImagesAlpha and
 * startZoomAnimation can reach them after the page is built. Clicks and raw touch events on each
 * page go to the lambdas passed in.
 */
package jp.co.cymefen.presentation.adapter.pager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import m6.Blurry
import N5.R

class BlurImagePagerAdapter(val context: Context, private val images: List<Image>, var onItemClick: (position: Int) -> Unit, var onTouch: (event: MotionEvent) -> Unit) : PagerAdapter() {
    /**
     * Keyed by adapter position and filled in instantiateItem. destroyItem does not remove
     * entries, and a position that is instantiated again replaces its old views.
     */
    private val imageViewCache = mutableMapOf<Int, ImageView>()
    private val blurImageViewCache = mutableMapOf<Int, ImageView>()

    override fun getCount() = images.size

    /**
     * Relies on the inflated layout's root being a RelativeLayout, because instantiateItem returns
     * that root as the page object.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj as RelativeLayout

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position]

        // Inflated without a parent because the view is attached explicitly with addView further
        // down.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_blur_image_pager, null)
        val clickableView = itemView.findViewById<View>(R.id.clickable)
        val imageView = itemView.findViewById<ImageView>(R.id.image)
        val blurImageView = itemView.findViewById<ImageView>(R.id.blur_image)

        clickableView.setOnClickListener { onItemClick.invoke(position) }
        // Returning false leaves the event unconsumed, so the click listener above still fires.
        clickableView.setOnTouchListener { _, event -> onTouch.invoke(event); false }

        Picasso.get()
                .load(image.mediumUrl)
                .placeholder(R.drawable.placeholder)
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        // Runs only after Picasso has set the loaded image, so the drawable is
                        // expected to be a BitmapDrawable here.
                        val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                        Blurry.with(context).async().from(bitmap).into(blurImageView)
                    }

                    // On failure the placeholder stays, and the blur view gets nothing.
                    override fun onError(e: Exception) {}
                })

        container.addView(itemView)

        imageViewCache[position] = imageView
        blurImageViewCache[position] = blurImageView
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun setBlurImagesAlpha(alpha: Float) {
        blurImageViewCache.values.forEach { it.alpha = alpha }
    }

    fun startZoomAnimation(position: Int) {
        // Each view gets its own loaded Animation instance. Positions that were never instantiated
        // are skipped.
        imageViewCache[position]?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in))
        blurImageViewCache[position]?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in))
    }
}
