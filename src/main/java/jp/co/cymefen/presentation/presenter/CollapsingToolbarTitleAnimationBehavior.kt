/*
 * Moves and fades the titles and background of a collapsing header as the app bar collapses and
 * the content scrolls. App bar offsets become a fraction of the bar's total scroll range. Scroll
 * changes record the latest Y. The three render methods read these shared values to set title
 * position and alpha and the blurred background's alpha. Picasso loads the header image from a
 * URL, a drawable resource or a placeholder, and only a successful load produces the blurred copy
 * and the shadow background.
 */
package jp.co.cymefen.presentation.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.NestedScrollView
import cd.BlurImageLoader
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import nc.DpUtils
import nc.ScreenUtils
import kotlin.math.abs
import kotlin.math.max

@SuppressLint("SetTextI18n")
class CollapsingToolbarTitleAnimationBehavior(
    private val context: Context,
    private val title: String,
    private val imageUrl: String? = null,
    @DrawableRes private val imageResId: Int? = null,
    appbar: AppBarLayout,
    nestedScrollView: NestedScrollView,
    private val backgroundImageView: ImageView,
    private val blurBackgroundImageView: ImageView,
    private val backgroundShadowLayout: View,
    private val toolbarTitleTextView: TextView,
    private val scrollTitleTextView: TextView
) : AppBarLayout.OnOffsetChangedListener {

    companion object {

        private const val BACKGROUND_ALPHA_PERCENTAGE = .5F
    }

    private val toolbarHeight = DpUtils.dpToPx(context, 56F)

    /**
     * The !! means the constructor throws on a thread with no Looper, so build this on a looper
     * thread.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    /**
     * Stays 0 until the first onOffsetChanged, and renderAppbarTitleTextView treats 0 as "not
     * measured yet".
     */
    private var appbarMaxScrollRange = 0
    private var appbarExpandedPercentage = 0F
    private var appbarOffset = 0F
    private var scrollY = 0

    // Computed on first access and cached
    private var textViewHeight = 0
        get() {
            // A value of 0 means "not yet computed", so the dp conversion runs once.
            if (field == 0) {
                field = ScreenUtils.dpToPx(context, 20F)
            }
            return field
        }

    init {
        appbar.addOnOffsetChangedListener(this)
        nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            this.scrollY = scrollY
            renderAppbarTitleTextView()
        })
        renderBackgroundImageView()
        setupTitleTextView()
        setUpImage()
    }

    private fun renderAppbarTitleTextView() {
        toolbarTitleTextView.x = DpUtils.dpToPx(context, 72F).toFloat()

        // At density 2, toolbarHeight is 112 and textViewHeight is 40, so the title's floor is 36
        // px from the top.
        val textViewTopDiff = (toolbarHeight - textViewHeight) / 2

        if (appbarMaxScrollRange == 0) {
            toolbarTitleTextView.y = toolbarHeight.toFloat()
        } else {
            // Once scrolled past the toolbar height the position is pinned at its floor.
            if (scrollY < toolbarHeight) {
                // At density 2, scrollY 30 gives max(36, 82) = 82, and scrollY 90 gives max(36,
                // 22) = 36.
                toolbarTitleTextView.y = max(textViewTopDiff, toolbarHeight - scrollY).toFloat()
            } else {
                toolbarTitleTextView.y = textViewTopDiff.toFloat()
            }
        }
    }

    private fun renderBackgroundImageView() {
        // Fades in only past half the range: fraction 0.75 gives (0.75 - 0.5) / 0.5 = 0.5, and 1.0
        // gives 1.
        val blurBackgroundAlpha: Float = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
            (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
        } else {
            0F
        }
        blurBackgroundImageView.alpha = blurBackgroundAlpha
    }

    private fun renderScrollTitleTextView() {
        val alpha = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
            // This is the complement of the blur alpha above the threshold, so at 0.75 both views
            // sit at 0.5.
            1F - (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
        } else {
            1F
        }
        scrollTitleTextView.alpha = alpha
    }

    private fun setUpImage() {
        // Stays transparent unless the image load succeeds.
        backgroundShadowLayout.setBackgroundResource(android.R.color.transparent)

        val requestCreator = when {
            imageUrl != null -> {
                Picasso.get().load(imageUrl)
            }
            imageResId != null -> {
                Picasso.get().load(imageResId)
            }
            else -> {
                Picasso.get().load(R.drawable.placeholder)
            }
        }
        // On error the error drawable is shown, but onError does nothing, so there is no blur and
        // no shadow background.
        requestCreator
            .placeholder(R.color.placeholder)
            .error(R.drawable.placeholder)
            .into(backgroundImageView, object : Callback {
                override fun onSuccess() {
                    updateBlurBackgroundImage()
                    backgroundShadowLayout.setBackgroundResource(R.drawable.background_activity_meta)
                }

                override fun onError(e: Exception) {}
            })
    }

    private fun setupTitleTextView() {
        toolbarTitleTextView.text = title
        scrollTitleTextView.text = title

        val xSize: Int = ScreenUtils.getDisplaySize(context).x
        // Leaves 168 dp of the display width for the toolbar's other content.
        toolbarTitleTextView.maxWidth = xSize - DpUtils.dpToPx(context, 168)

        renderAppbarTitleTextView()
        renderScrollTitleTextView()
    }

    private fun updateBlurBackgroundImage() {
        // The cast expects Picasso to have set a BitmapDrawable, and it is reached only from
        // onSuccess.
        val backgroundImage = (backgroundImageView.drawable as BitmapDrawable).bitmap
        BlurImageLoader.get(context)
            .createRequest()
            .load(backgroundImage)
            .into(blurBackgroundImageView)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The range is read once, on the first offset callback.
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout.totalScrollRange
        }

        // A repeated offset changes nothing, so the render is skipped.
        if (appbarOffset == abs(offset).toFloat()) {
            return
        }

        appbarOffset = abs(offset).toFloat()
        // For example, offset -150 with a range of 300 gives 0.5.
        appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange

        // Rendering is posted to the handler, so it runs after the current callback returns.
        mainHandler.post {
            renderBackgroundImageView()
            renderAppbarTitleTextView()
            renderScrollTitleTextView()
        }
    }
}
