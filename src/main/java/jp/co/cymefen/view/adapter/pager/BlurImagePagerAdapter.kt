/*
 * Shows a pager of images where each page stacks a normal image view and a second image view under
 * a touch overlay. instantiateItem inflates the page and loads the image's medium URL with
 * Picasso. Once that load succeeds, it hands the resulting bitmap to Glide for the second view,
 * then records both views by position. These position maps let setBlurImagesAlpha fade every
 * recorded second view and let startZoomAnimation play the scale animation on one page's two
 * views.
 */
package jp.co.cymefen.view.adapter.pager

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import jp.co.cymefen.domain.entity.Image
import res.R

class BlurImagePagerAdapter(
        private val context: Context,
        private val images: List<Image>,
       var onItemClick: (Int) -> Unit,
       var onTouch: (MotionEvent) -> Unit
) : PagerAdapter() {

    /**
     * Filled in instantiateItem and only read afterwards. destroyItem leaves entries in place, so
     * a position keeps its last views until it is instantiated again.
     */
    private val imageViewCache = mutableMapOf<Int, ImageView>()
    private val blurImageViewCache = mutableMapOf<Int, ImageView>()

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The cast assumes the root inflated from view_item_blur_image is a RelativeLayout, since
        // instantiateItem returns that root as the page key.
        return view == obj as RelativeLayout
    }

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position]

        val view = LayoutInflater.from(context).inflate(R.layout.view_item_blur_image, null)
        val imageOverlay = view.findViewById<View>(R.id.image_overlay)
        val imageView = view.findViewById<ImageView>(R.id.normal_image_view)
        val blurImageView = view.findViewById<ImageView>(R.id.blurred_image_view)

        imageOverlay.setOnClickListener { onItemClick.invoke(position) }
        imageOverlay.setOnTouchListener { _, event ->
            onTouch.invoke(event)
            // Returning false leaves the touch unconsumed, so the click listener above still
            // receives the gesture.
            false
        }

        Picasso.get()
            .load(image.mediumUrl)
            .placeholder(R.color.gray_e6)
            .into(imageView, object : Callback {
                override fun onSuccess() {
                    // Reads the bitmap Picasso has just set, which requires the drawable to be a
                    // BitmapDrawable.
                    val bitmap: Bitmap = (imageView.drawable as BitmapDrawable).bitmap
                    Glide.with(context)
                        .asBitmap()
                        .load(bitmap)
                        .into(blurImageView)
                }

                override fun onError(e: Exception) {
                }
            })

        container.addView(view)

        imageViewCache[position] = imageView
        blurImageViewCache[position] = blurImageView

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun setBlurImagesAlpha(alpha: Float) {
        blurImageViewCache.values.forEach { view ->
            view.alpha = alpha
        }
    }

    fun startZoomAnimation(previousPosition: Int) {
        imageViewCache[previousPosition]?.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_image_scale
            )
        )
        blurImageViewCache[previousPosition]?.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_image_scale
            )
        )

    }

}
