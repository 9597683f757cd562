/*
 * A card inside a BottomSheetBehavior that keeps the scroll view behind it from being hidden.
 * `setup` must run first. It stores the behavior, pads the scroll view's bottom by the card's 90dp
 * height, registers a slide callback and wires both buttons. While the sheet slides, the padding
 * scales with the slide offset. If the user was near the end of the content and the sheet is
 * rising, the scroll view is pushed to its end. `hide` throws unless `setup` has already run.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ViewInsuranceBottomSheetBinding
import jp.co.cymefen.util.DensityUtils
import kotlin.math.roundToInt

/**
 * Height of the collapsed card, used as the base bottom padding for the content behind it.
 */
private const val HEIGHT_OF_INSURANCE_VIEW_DP = 90F

class InsuranceBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding: ViewInsuranceBottomSheetBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_insurance_bottom_sheet, this, true)
    private var behavior: BottomSheetBehavior<InsuranceBottomSheet>? = null
    /**
     * Offset from the previous slide event, used to tell whether the sheet is moving up.
     */
    private var lastBottomSheetSlideOffset: Float = 0F

    private fun setBottomSheetSlideAnimation(scrollView: ScrollView) {
        // Called with `behavior` set by `setup`; if `behavior` is null, the safe call does nothing
        // and no slide handling is registered.
        behavior?.a(object : BottomSheetBehavior.BottomSheetCallback() {
            // Grows the bottom padding of the scroll view with the sheet and keeps it scrolled to the end
            override fun onSlide(v: View, slideOffset: Float) {
                val heightOfInsuranceViewPx = DensityUtils.dpToPx(context, HEIGHT_OF_INSURANCE_VIEW_DP)
                // A NaN offset is treated as 0, so the padding stays a finite pixel count.
                val offset = if (slideOffset.isNaN()) 0f else slideOffset
                // The slide offset runs from -1 (hidden) to 1 (expanded). At density 2, 90dp is
                // 180px, so offset 0 gives 180, offset 1 gives 360 and offset -0.5 gives 90.
                val communicationInvitationViewDynamicHeight = (heightOfInsuranceViewPx * (1 + offset)).roundToInt()

                scrollView.setPadding(0, 0, 0, communicationInvitationViewDynamicHeight)

                scrollView.apply {
                    val child = getChildAt(childCount - 1)
                    // `diff` is how far the last child's bottom lies below the visible bottom
                    // edge; scrolling to the end only when this is within the padding and the
                    // offset is rising keeps content the user was reading at the bottom in view.
                    val diff = child.bottom - (scrollY + height)

                    if (diff <= communicationInvitationViewDynamicHeight && offset > lastBottomSheetSlideOffset) {
                        fullScroll(View.FOCUS_DOWN)
                    }
                }
                lastBottomSheetSlideOffset = offset
            }

            override fun onStateChanged(v: View, newState: Int) {
            }

        })
    }

    fun setup(
        behavior: BottomSheetBehavior<InsuranceBottomSheet>,
        scrollViewBehindBottomSheet: ScrollView,
        onClickListener: OnClickListener
    ) {
        this.behavior = behavior.apply {
            b(true)
        }
        // Matches the padding the slide handler computes for offset 0, before any slide event
        // arrives.
        scrollViewBehindBottomSheet.setPadding(0, 0, 0, DensityUtils.dpToPx(context, HEIGHT_OF_INSURANCE_VIEW_DP))
        setBottomSheetSlideAnimation(scrollViewBehindBottomSheet)
        binding.okButton.setOnClickListener(onClickListener)
        // The close button hides the sheet here, while the OK button's action is left to the
        // caller.
        binding.closeButton.setOnClickListener { hide() }
    }

    fun hide() {
        val behavior = this.behavior
            ?: throw IllegalStateException("Call InsuranceBottomSheet#setUp() before hiding")
        // Hiding through the behavior rather than the view's visibility lets the sheet's own state
        // track it.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
