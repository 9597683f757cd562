/*
 * Shows a fixed-height panel as a non-draggable bottom sheet whose visibility follows the view
 * model's sheet state. setup stores the view model and observes sheetState: a CoachBottomSheet
 * state calls show, and any other state calls hide. The BottomSheetBehavior is only looked up in
 * onAttachedToWindow, so show and hide do nothing before attach. Attaching also calls
 * updateSheetForCheckpoints, but only if setup ran first.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.InterceptableTextBinding
import jp.co.cymefen.util.DensityUtils
import view.setBottomInset
import app.viewmodel.PlanEditViewModel

class PlanCoachBottomSheet @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var behavior: BottomSheetBehavior<View>? = null
    private var viewModel: PlanEditViewModel? = null

    init {
        val inflater = LayoutInflater.from(context)
        InterceptableTextBinding.inflate(inflater, this, true)
        setBottomInset()
    }

    fun show() {
        // Returns without effect until onAttachedToWindow has set the behavior.
        val behavior = behavior ?: return
        behavior.setPeekHeight(HEIGHT, true)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun hide() {
        val behavior = behavior ?: return
        // Hiding uses a peek height of zero instead of STATE_HIDDEN, so the sheet stays collapsed
        // and show can restore it by changing the height alone.
        behavior.setPeekHeight(0, true)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun subscribeUi(owner: LifecycleOwner, viewModel: PlanEditViewModel) {
        val vm = viewModel
        val liveData = vm.sheetState
        liveData.observe(owner) { sheetState ->
            if (sheetState is PlanEditViewModel.BottomSheetState.CoachBottomSheet) {
                show()
            } else {
                hide()
            }
        }
    }

    fun setup(lifecycleOwner: LifecycleOwner, viewModel: PlanEditViewModel) {
        this.viewModel = viewModel
        subscribeUi(lifecycleOwner, viewModel)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // BottomSheetBehavior.from throws unless this view's layout params carry a
        // BottomSheetBehavior, as they do for a bottom-sheet child of a CoordinatorLayout.
        behavior = BottomSheetBehavior.from<View>(this)
        behavior?.peekHeight = HEIGHT
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // With dragging off, only show and hide change the sheet.
        behavior?.isDraggable = false
        viewModel?.updateSheetForCheckpoints()
    }

    companion object {
        /**
         * The getter recomputes the pixel value on each access.
         */
        private val HEIGHT: Int get() = DensityUtils.dpToPx(130)
    }
}
