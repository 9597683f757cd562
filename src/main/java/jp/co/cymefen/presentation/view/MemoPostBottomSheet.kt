/*
 * A bottom sheet, hidden by default, that pages through images and lets the user post the current
 * one. Once it is attached inside a CoordinatorLayout, it installs a hide-only BottomSheetBehavior
 * and wires up the close, previous, next and post controls. setImages() fills the pager and keeps
 * the arrows and the post button in step with the selected page. show() and hide() set the
 * behavior's state, and reaching the hidden state is reported to the callback.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ViewMemoPostBottomSheetBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.fragment.PhotoPagerAdapter
import jp.co.cymefen.presentation.extension.setTextWithLink

class MemoPostBottomSheet @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * Inflated and attached to this view, so the sheet's content is its own child layout.
     */
    private val binding: ViewMemoPostBottomSheetBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_memo_post_bottom_sheet, this, true)

    /**
     * One behavior is kept across attaches. With skipCollapsed set and a peek height of 0, the
     * sheet is either expanded or hidden.
     */
    private val behavior = BottomSheetBehavior<MemoPostBottomSheet>()

    private var images: List<Image>? = null
    /**
     * Ids of images that may be posted. While this is null, updatePostButton() leaves the button's
     * visibility alone.
     */
    var enableImageIds: List<Long>? = null
    var callback: Callback? = null
    /**
     * Stops a later re-attach from adding a second state callback, which would report the hidden
     * state twice.
     */
    private var sheetCallbackAdded = false
    /**
     * Kept so that the next setImages() call can unregister it before registering a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    interface Callback {
        fun onMemoPostBottomSheetImageSelected(index: Int)
        fun onMemoPostButtonClick(currentItem: Int)
        fun onMemoPostBottomSheetHidden()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The cast throws unless the parent is a CoordinatorLayout, so the sheet must be placed in
        // one.
        val params = layoutParams as CoordinatorLayout.LayoutParams

        behavior.apply {
            skipCollapsed = true
            peekHeight = 0
            isHideable = true
            // Every attach resets the sheet to hidden.
            state = BottomSheetBehavior.STATE_HIDDEN

            if (!sheetCallbackAdded) addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        callback?.onMemoPostBottomSheetHidden()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            sheetCallbackAdded = true
        }

        params.behavior = behavior

        binding.closeButton.setOnClickListener {
            hide()
        }

        binding.prevImageView.setOnClickListener {
            binding.photoViewPager.currentItem -= 1
        }

        binding.nextImageView.setOnClickListener {
            binding.photoViewPager.currentItem += 1
        }

        binding.memoPostButton.setOnClickListener {
            // Passes the index of the page currently shown in the pager.
            callback?.onMemoPostButtonClick(binding.photoViewPager.currentItem)
        }

        binding.disableImageTextView.setTextWithLink(R.string.memo_post_disable_image_description, R.string.memo_post_disable_image_link) {
            context.startActivity(WebViewActivity.createIntent(context, "https://help.mapsvc.example/hc/ja/articles/4416425368985"))
        }
    }

    fun setCurrentImage(index: Int) {
        binding.photoViewPager.currentItem = index
    }

    fun setImages(activity: FragmentActivity, items: List<Image>, latitude: Float?, longitude: Long) {
        images = items

        binding.photoViewPager.adapter = PhotoPagerAdapter(activity, items, latitude, longitude, true, true, R.color.white)
        // Keeps one page on each side of the current page built.
        binding.photoViewPager.offscreenPageLimit = 1
        // Removing the old callback means only the latest item list decides the arrow visibility.
        pageChangeCallback?.let { binding.photoViewPager.unregisterOnPageChangeCallback(it) }
        binding.photoViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.prevImageView.visibility = if (position == 0) View.GONE else View.VISIBLE
                // With a single image, position 0 is also the last position, so both arrows are
                // hidden.
                binding.nextImageView.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE

                updatePostButton()

                callback?.onMemoPostBottomSheetImageSelected(position)
            }
        }.also { pageChangeCallback = it })
    }

    /**
     * Only the expanded state counts as showing. While the sheet is dragging or settling, this
     * returns false.
     */
    fun isShowing(): Boolean {
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    fun show() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        callback?.onMemoPostBottomSheetHidden()
    }

    fun updatePostButton() {
        if (enableImageIds == null) {
            return
        }

        images?.let {
            // If the current page index is outside the image list, nothing changes.
            it.getOrNull(binding.photoViewPager.currentItem)?.let { image ->
                val enable = enableImageIds?.contains(image.id) ?: false

                // An image whose id is missing from enableImageIds hides the button and shows the
                // explanatory link text instead. The progress bar is hidden in both cases.
                binding.memoPostButton.visibility = if (enable) View.VISIBLE else View.INVISIBLE
                binding.disableImageTextView.visibility = if (enable) View.INVISIBLE else View.VISIBLE
                binding.progressBar.visibility = View.INVISIBLE
            }
        }
    }
}
