/*
 * Inflates a fixed sheet layout into a vertical LinearLayout, keeps its five views, and fills them
 * from the view model's selected-landmark ui state. setup must be called once a lifecycle owner
 * exists. After that, each sheet-state change either renders and shows the view or hides it.
 * render may also be called directly.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.res.R
import app.viewmodel.PlanEditViewModel
import app.viewmodel.PlanEditViewModel.SelectedLandmarkBottomSheetUiState
import app.viewmodel.PlanEditViewModel.SelectedLandmarkBottomSheetUiState.FromPreviousUiState
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter

/**
 * Bottom sheet for the landmark or route node picked on the plan-edit map. It follows the view
 * model's sheet state as PlanCoachBottomSheet does: shown with the picked node's ui state while the
 * state is SelectedLandmarkBottomSheet, hidden otherwise.
 */
class PlanSelectedLandmarkBottomSheet @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val titleText: TextView
    private val nameText: TextView
    private val progressBar: ProgressBar
    private val messageText: TextView
    private val totalText: TextView

    init {
        orientation = VERTICAL
        // The layout is attached to this view, so the findViewById lookups below only work after
        // this line.
        LayoutInflater.from(context).inflate(R.layout.plan_selected_landmark_sheet, this, true)
        titleText = findViewById(R.id.titleText)
        nameText = findViewById(R.id.nameText)
        progressBar = findViewById(R.id.progressBar)
        messageText = findViewById(R.id.messageText)
        totalText = findViewById(R.id.totalText)
    }

    fun setup(lifecycleOwner: LifecycleOwner, viewModel: PlanEditViewModel) {
        // A state of any other kind only hides the sheet and leaves the last rendered text in
        // place.
        viewModel.sheetState.observe(lifecycleOwner) { sheetState ->
            if (sheetState is PlanEditViewModel.BottomSheetState.SelectedLandmarkBottomSheet) {
                // Rendering before showing means the sheet never appears with the previous node's
                // text.
                render(sheetState.uiState)
                isVisible = true
            } else {
                isVisible = false
            }
        }
    }

    fun render(uiState: SelectedLandmarkBottomSheetUiState) {
        titleText.setText(uiState.titleResId)
        nameText.text = uiState.checkpointNode.name(context)
        val fromPrevious = uiState.fromPreviousUiState
        progressBar.isVisible = fromPrevious.isLoading
        messageText.isVisible = fromPrevious.isError || fromPrevious.isContent
        // Text is chosen by the state's type, not by the flags above: an Error gives its own text,
        // a Content is formatted, and anything else clears the message.
        messageText.text = when (fromPrevious) {
            is FromPreviousUiState.Error -> fromPrevious.text
            is FromPreviousUiState.Content -> formatTimeAndDistance(fromPrevious.timeFromLast, fromPrevious.distanceUpDown)
            else -> ""
        }
        // The day's totals with this node added show only when there are figures for it.
        totalText.isVisible = uiState.isExpanded
        totalText.text = formatTimeAndDistance(uiState.totalTimeSeconds, uiState.totalDistanceUpDown)
    }

    /**
     * Parts are joined by two spaces. toInt truncates the climb and descent, so 12.9 and 3.4 show
     * as ↑12m ↓3m.
     */
    private fun formatTimeAndDistance(seconds: Int, distanceUpDown: Triple<Float, Float, Float>): String =
        "${DateTextFormatter.formatDuration(seconds.toLong())}  " +
            "${DisplayFormatter.formatDistance(distanceUpDown.first.toDouble())}  " +
            "↑${distanceUpDown.second.toInt()}m ↓${distanceUpDown.third.toInt()}m"
}
