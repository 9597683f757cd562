/*
 * Shows a swipeable image pager in a bottom sheet that can only be fully open or hidden, with back
 * and forward arrows, a close icon and an action button. The view must sit directly in a
 * CoordinatorLayout: onAttachedToWindow installs the BottomSheetBehavior and wires the buttons,
 * then show, hide and isShowing only drive that behavior's state. setImages loads the pages and
 * registers a page listener. On each page change the listener updates the arrows, lets
 * updatePostButton choose between the action button and the title text from enableImageIds, and
 * reports the position to Callback.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.res.ColorRes
import app.res.ResourceIds
import app.ui.binding.ViewPagerBinding
import app.view.setLinkText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.fragment.PhotoPagerAdapter

class MemoPostBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Implemented by the host. Positions passed in are pager indexes into the list given to
     * setImages.
     */
    interface Callback {
        fun onMemoPostBottomSheetImageSelected(position: Int)
        fun onMemoPostButtonClick(position: Int)
        fun onMemoPostBottomSheetHidden()
    }

    private val binding = ViewPagerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created once here and attached to the layout params on each attach, so its state survives
     * detach and re-attach.
     */
    private val behavior = BottomSheetBehavior<MemoPostBottomSheet>()

    /**
     * Kept so updatePostButton can map the pager's current index back to an Image id.
     */
    private var images: List<Image>? = null

    /**
     * Ids of images whose page shows the action button. While null, updatePostButton changes
     * nothing, and assigning it does not refresh the page, so call updatePostButton afterwards.
     */
    var enableImageIds: List<Long>? = null

    var callback: Callback? = null

    /**
     * onAttachedToWindow runs on every attach, so this flag stops a second BottomSheetCallback
     * from being added, which would report each hide twice.
     */
    private var sheetCallbackAdded = false
    /**
     * Remembered so setImages can unregister the previous listener before adding a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The cast throws unless the parent is a CoordinatorLayout, because the behavior only
        // works through its layout params.
        val params = layoutParams as CoordinatorLayout.LayoutParams
        behavior.apply {
            // With no peek height and collapsing skipped, the sheet is only ever expanded or
            // hidden. It is reset to hidden on every attach.
            skipCollapsed = true
            peekHeight = 0
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            if (!sheetCallbackAdded) addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the hidden state is reported, which covers both drag-to-dismiss and
                    // hide().
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        callback?.onMemoPostBottomSheetHidden()
                    }
                }
            })
            sheetCallbackAdded = true
        }
        params.behavior = behavior

        binding.leftIcon.setOnClickListener {
            hide()
        }
        // The back and forward arrows step one page. onPageSelected hides each arrow on the first
        // and last page, so neither can be tapped past the ends.
        binding.overlayIcon.setOnClickListener {
            binding.contentPager.also {
                it.currentItem = it.currentItem - 1
            }
        }
        binding.rightIcon.setOnClickListener {
            binding.contentPager.also {
                it.currentItem = it.currentItem + 1
            }
        }
        binding.actionButton.setOnClickListener {
            // Sends the pager index, not an image id, so the host must resolve it against its own
            // list.
            callback?.onMemoPostButtonClick(binding.contentPager.currentItem)
        }
        binding.titleText.setLinkText(
            ResourceIds.Rc,
            ResourceIds.Sc
        ) {
            // The link part of the title opens a fixed web page in WebViewActivity.
            context.startActivity(
                WebViewActivity.createIntent(
                    context,
                    "https://help.example/hc/ja/articles/4416425368985"
                )
            )
        }
    }

    /**
     * Only the fully expanded state counts, so a sheet that is being dragged or is settling
     * reports false.
     */
    fun isShowing() = behavior.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Each call installs a new adapter, so the pager starts again from its first page. ratio and x
     * are passed unchanged to PhotoPagerAdapter.
     */
    fun setImages(fragmentActivity: FragmentActivity, images: List<Image>, ratio: Float?, x: Long) {
        this.images = images

        binding.contentPager.run {
            adapter =
                PhotoPagerAdapter(fragmentActivity, images, ratio, x, true, true, ColorRes.E0)
            // Keeps one page built on each side of the visible page.
            offscreenPageLimit = 1
            // Without this, repeated setImages calls would stack listeners, and the host would be
            // called once per stacked listener on every page change.
            pageChangeCallback?.let { unregisterOnPageChangeCallback(it) }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With 3 images, page 0 hides the back arrow, page 2 hides the forward arrow
                    // and page 1 shows both. With a single image, both arrows are hidden.
                    binding.overlayIcon.visibility =
                        if (position == 0) View.GONE else View.VISIBLE
                    binding.rightIcon.visibility =
                        if (position == images.size - 1) View.GONE else View.VISIBLE
                    // The button is refreshed for the new page before the host hears about the
                    // selection.
                    updatePostButton()
                    callback?.onMemoPostBottomSheetImageSelected(position)
                }
            }.also { pageChangeCallback = it })
        }
    }

    fun setCurrentImage(position: Int) {
        binding.contentPager.currentItem = position
    }

    fun updatePostButton() {
        // Returns early when the ids are unset or the index has no image, for example before
        // setImages, leaving the visibilities as they were.
        val enableImageIds = enableImageIds ?: return
        val image = this.images?.getOrNull(binding.contentPager.currentItem) ?: return
        val showButton = enableImageIds.contains(image.id)
        // The button and the title swap with INVISIBLE rather than GONE, so both keep their space
        // and the sheet's layout does not shift.
        binding.actionButton.visibility = if (showButton) View.VISIBLE else View.INVISIBLE
        binding.titleText.visibility = if (showButton) View.INVISIBLE else View.VISIBLE
        binding.progressBar.visibility = View.INVISIBLE
    }

    fun show() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // The host is notified directly even when the sheet was already hidden. When the state
        // does change, the behavior's callback can report the hide as well.
        callback?.onMemoPostBottomSheetHidden()
    }
}
