/*
 * Links a collapsing app bar and a nested scroll view on the portal screen. It registers itself as
 * a listener on both views and blurs the background image asynchronously into a second image view.
 * The blurred copy fades in as the app bar moves away from offset zero. The title text is moved
 * vertically to follow the scroll position, with a clamp. The offset and scroll listeners keep the
 * fraction and scrollY fields up to date, and the render methods read those fields.
 */
package jp.co.cymefen.view.presenter

import jp.wasabeef.blurry.Blurry
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import jp.co.cymefen.databinding.ActivitySanpoPortalBinding
import jp.co.cymefen.util.DensityUtils
import kotlin.math.abs
import kotlin.math.max
import jp.co.cymefen.util.dpToPx

class SanpoPortalBehavior(private val binding: ActivitySanpoPortalBinding) : AppBarLayout.OnOffsetChangedListener, NestedScrollView.OnScrollChangeListener {

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }

    /**
     * Set to abs(offset) divided by the total scroll range, so it is 0 at offset zero and 1 when
     * the full range has been scrolled.
     */
    private var appbarExpandedPercentage = 0f
    private var appbarMaxScrollRange = 0
    private var appbarOffset = 0f

    private val mainHandler = Handler(Looper.getMainLooper())

    private val toolbarHeight = 56.dpToPx()
    private val dp72 = 72.dpToPx().toFloat()

    private var scrollY = 0
    private var textViewHeight = 0
        get() {
            // Measured once and cached
            if (field == 0) field = DensityUtils.dpToPx(20f)
            return field
        }

    init {
        binding.run {
            appBarLayout.addOnOffsetChangedListener(this@SanpoPortalBehavior)
            scrollView.setOnScrollChangeListener(this@SanpoPortalBehavior)

            updateBlurBackgroundImage()
            renderBackgroundImageView()
            renderTitleTextView()
        }
    }

    private fun renderBackgroundImageView() {
        // The blur fades in only over the upper half of the expansion range
        val alpha = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / (1f - BACKGROUND_ALPHA_PERCENTAGE) else 0f
        binding.blurBackgroundImageView.alpha = alpha
    }

    private fun renderTitleTextView() {
        binding.titleTextView.x = dp72

        // Centers the text inside the toolbar. At a density of 2, this is (112 - 40) / 2 = 36 px.
        // At scrollY 30 the title sits at max(36, 82) = 82. From scrollY 76 onward it stays at 36.
        // A negative scroll pins it at 112.
        val viewY = (toolbarHeight - textViewHeight) / 2
        if (scrollY < 0) {
            binding.titleTextView.y = toolbarHeight.toFloat()
        } else {
            binding.titleTextView.y = max(viewY, toolbarHeight - scrollY).toFloat()
        }
    }

    private fun updateBlurBackgroundImage() {
        val builder = Blurry.with(binding.root.context).async()
        // Takes the bitmap from the drawable currently set on the background image view, so the
        // blur reflects that image at construction time.
        val bitmapDrawable = binding.backgroundImageView.drawable as BitmapDrawable
        val bitmap = bitmapDrawable.bitmap
        builder.from(bitmap).into(binding.blurBackgroundImageView)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        // The scroll range is read on the first callback that sees a nonzero value, and that value
        // is kept afterwards.
        if (appbarMaxScrollRange == 0) appbarMaxScrollRange = appBarLayout?.totalScrollRange ?: 0
        // Only re-render when the offset actually changed
        if (appbarOffset != abs(offset).toFloat()) {
            appbarOffset = abs(offset).toFloat()
            appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange

            // Posting to the main looper makes the alpha update run after the current callback
            // returns.
            mainHandler.post {
                renderBackgroundImageView()
            }
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Needs "this" because the parameter shadows the field. renderTitleTextView reads the
        // field.
        this.scrollY = scrollY
        renderTitleTextView()
    }
}
