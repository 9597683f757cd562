/*
 * A bottom sheet panel that shows a selected badge landmark with a title, a caption and three
 * buttons that forward to a BadgeLandmarkViewModel. A lazily built LockableBottomSheetBehavior is
 * installed into the CoordinatorLayout params on attach, and show, hide and isShowing all work
 * through that behavior's state. show renders and expands, while refresh only redraws the content.
 */
package jp.co.cymefen.view.customview

import app.ui.binding.ButtonPanelBinding2
import app.viewmodel.BadgeLandmarkViewModel
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatusType
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior

class SelectedLandmarkBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ButtonPanelBinding2

    /**
     * Set to skip the collapsed state, ignore drags and allow hiding, so the sheet moves only
     * between expanded and hidden through show and hide.
     */
    private val behavior: LockableBottomSheetBehavior<SelectedLandmarkBottomSheet> by lazy {
        LockableBottomSheetBehavior<SelectedLandmarkBottomSheet>().apply {
            skipCollapsed = true
            isDraggable = false
            isHideable = true
        }
    }

    init {
        binding = ButtonPanelBinding2.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Example: NOT_CLIMBED hides the third (activity list) button and the caption; INELIGIBLE
     * shows both; any other status shows the third button and hides the caption.
     */
    private fun render(status: BadgeLandmarkStatus) {
        // title
        binding.title.text = status.name

        // activity list button
        if (status.status == BadgeLandmarkStatusType.NOT_CLIMBED) {
            binding.thirdButton.visibility = View.GONE
        } else {
            binding.thirdButton.visibility = View.VISIBLE
        }

        // not eligible
        if (status.status == BadgeLandmarkStatusType.INELIGIBLE) {
            binding.caption.visibility = View.VISIBLE
        } else {
            binding.caption.visibility = View.GONE
        }
    }

    /**
     * The listeners capture the given view model; calling bind again replaces them.
     */
    fun bind(viewModel: BadgeLandmarkViewModel) {
        binding.firstButton.setOnClickListener {
            viewModel.firstAction()
        }
        binding.secondButton.setOnClickListener {
            viewModel.openLandmarkDetail()
        }
        binding.thirdButton.setOnClickListener {
            viewModel.openActivityList()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast needs CoordinatorLayout.LayoutParams, so the view must sit directly in a
        // CoordinatorLayout; the behavior is installed only here, on attach.
        val lp = layoutParams as CoordinatorLayout.LayoutParams
        lp.behavior = behavior
    }

    fun refresh(badgeLandmarkStatus: BadgeLandmarkStatus) {
        render(badgeLandmarkStatus)
    }

    fun show(badgeLandmarkStatus: BadgeLandmarkStatus) {
        render(badgeLandmarkStatus)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Only the expanded state counts; a hidden or settling sheet reports false.
     */
    val isShowing: Boolean
        get() = behavior.state == BottomSheetBehavior.STATE_EXPANDED
}
