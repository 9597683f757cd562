/*
 * Runs the screen for editing a plan's route checkpoints on a map, with a map view, checkpoint,
 * landmark and coach bottom sheets, and footer buttons all bound to one shared PlanEditViewModel.
 * The view model sends UiEffect events that the activity turns into progress, toasts, dialogs,
 * pickers or a finish with RESULT_OK. Sheet-state changes decide which footer layouts show.
 * onCreate must restore state and subscribe before it checks that the editor's data is loaded, and
 * it stops there if it is not. Choosing another map goes through a second activity, whose returned
 * Map replaces the current one and reloads the map style.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.mapbox.geojson.Point
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PlanMapBinding2
import jp.co.cymefen.util.dpToPx
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showToast
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.formatRange
import jp.co.cymefen.view.customview.PlanEditCheckpointPopupDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.PickerBottomSheetDialogFragment
import jp.co.cymefen.view.fragment.dialog.TimePickerBottomSheetDialogFragment
import app.format.toCheckpointNode
import app.res.DrawableIds
import app.res.ResourceIds
import app.view.showConfirmDialog
import app.view.setTopMarginPx
import app.viewmodel.PlanEditViewModel
import app.viewmodel.PlanEditViewModel.BottomSheetState
import app.viewmodel.PlanEditViewModel.UiEffect

@AndroidEntryPoint
class PlanEditCheckpointActivity : Hilt_PlanEditCheckpointActivity() {

  companion object {
    fun createIntent(activity: Activity): Intent {
      return Intent(activity, PlanEditCheckpointActivity::class.java)
        .setAction(Intent.ACTION_VIEW)
    }
  }

  private val binding: PlanMapBinding2 by lazy { PlanMapBinding2.inflate(layoutInflater) }
  private val viewModel: PlanEditViewModel by viewModels()

  /**
   * Acts only on RESULT_OK with a non-null result intent. The view model's map id, bounds and map
   * are all updated before the style reload starts behind a progress indicator.
   */
  private val mapChangeLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == RESULT_OK && result.data != null) {
        // The map arrives as a serializable stored under the Map class's simple name; a missing
        // extra leaves the current map unchanged.
        result.data?.getSerializableExtraCompat<Map>(Map::class.java.simpleName)?.also { map ->
          viewModel.shownMapId = map.id
          viewModel.routeSearchUseCase.addMaxBounds(map)
          viewModel.map = map
          showProgress()
          binding.mapView.loadStyleAndResources()
        }
      }
    }

  /**
   * The progress callback cancels the running route job, so the reload started next can be
   * abandoned from the indicator.
   */
  private fun reverseCheckpoints() {
    showProgress { viewModel.cancelRouteJob() }
    viewModel.reloadRoutes()
  }

  private fun setupBottomSheet() {
    binding.coachSheet.setup(this, viewModel)
    binding.landmarkSheet.setup(this, viewModel)
    binding.checkpointSheet.setup(this, viewModel)

    // Runs after course times change. It redraws the route, then pins only the checkpoints inside
    // the current map, or all of them when no map is set. The first and last route checkpoints are
    // marked as the endpoints.
    binding.checkpointSheet.onCourseTimeChanged = {
      viewModel.drawPlanRoute()
      val routeCheckpoints = viewModel.routeCheckpoints
      val sortedCheckpoints = viewModel.map?.let { viewModel.routeSearchUseCase.filterCheckpointsInMap(it, routeCheckpoints) } ?: routeCheckpoints
      binding.mapView.updatePins(sortedCheckpoints, routeCheckpoints.firstOrNull(), routeCheckpoints.lastOrNull())
      val endNode = routeCheckpoints.lastOrNull()?.toCheckpointNode()
      viewModel.clearPendingRouteNode()

      // チェックポイントが無いか、終点がランドマークの場合のみ有効
      binding.finishButton.isEnabled = routeCheckpoints.isEmpty() || endNode is CheckpointNode.LandmarkNode
      viewModel.routeSearchUseCase.setUpdatedMaxBounds(routeCheckpoints.isNotEmpty())
    }

    // Sizes the checkpoint sheet once the back button has been laid out. With a 2000px display, a
    // 60px status bar, the button's bottom at 200px and 12dp = 36px, the sheet's maxHeight becomes
    // 1704px.
    binding.backImageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        val screenHeight = DisplayHelper.getDisplaySize(this@PlanEditCheckpointActivity).y -
          DisplayHelper.getStatusBarHeight(this@PlanEditCheckpointActivity) -
          binding.backImageView.bottom -
          12.dpToPx()
        binding.checkpointSheet.maxHeight = screenHeight
        // Removing the listener keeps the height from being recomputed on every later layout pass.
        binding.backImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
      }
    })
  }

  private fun setupFooter() {
    binding.finishButton.setOnClickListener {
      viewModel.saveCheckpoints()
    }
    binding.startButton.setOnClickListener {
      viewModel.saveRouteChanges()
    }
  }

  private fun setupMap() {
    binding.mapView.bind(this, viewModel)
  }

  private fun showConfirmDeleteDialog() {
    val dialog = RidgeDialog(this)
    dialog.icon(DrawableIds.deleteIcon)
    dialog.title(ResourceIds.deleteCheckpointsTitle)
    dialog.message(ResourceIds.deleteCheckpointsMessage)
    dialog.positiveButton(ResourceIds.delete, useSecondaryColor = true) {
      // With no checkpoints, the dialog shows a message and clears nothing. Otherwise both the
      // sheet list and the drawn route are cleared.
      if (viewModel.routeCheckpoints.isEmpty()) {
        AlertDialogHelper.showMessageResId(this, ResourceIds.noCheckpointsMessage)
        return@positiveButton
      }

      binding.checkpointSheet.clearAllCheckpoints()
      binding.mapView.clearPlanRoute()
    }
    dialog.negativeButton(ResourceIds.cancel)
    dialog.show()
    dialog.showKeyboardIfInputExist()
  }

  private fun showMultiplierPicker() {
    // The same string list feeds both the labels and the final value, so the picked position maps
    // back to an unlabeled number.
    val courseTimeMultipliers = formatRange(0.5, 3.0)
    // Indices 3, 5 and 7 get fast, standard and slow suffixes, so the range must yield at least
    // eight entries.
    val labels = courseTimeMultipliers.toMutableList().also {
      it[3] = "%s %s".format(it[3], getString(ResourceIds.multiplierFast))
      it[5] = "%s %s".format(it[5], getString(ResourceIds.multiplierStandard))
      it[7] = "%s %s".format(it[7], getString(ResourceIds.multiplierSlow))
    }

    val defaultPosition: Int = run {
      // Matching is by string, so the multiplier's toString must equal a range entry exactly. Any
      // miss falls back to index 5, the standard entry.
      val position = courseTimeMultipliers.indexOf(viewModel.courseTimeMultiplier.toString())
      if (position == -1) 5 else position
    }

    val dialogFragment = PickerBottomSheetDialogFragment.createInstance(
      getString(ResourceIds.multiplierPickerTitle), getString(ResourceIds.multiplierPickerDescription), ArrayList(labels), defaultPosition
    )
    dialogFragment.onOkClicked = { position ->
      viewModel.setCourseTimeMultiplier(courseTimeMultipliers[position].toDouble())
    }
    dialogFragment.show(supportFragmentManager, null)
  }

  /**
   * The day is passed through unchanged; only the hour and minute come from the picker.
   */
  private fun showTimePicker(day: Int, hour: Int, minute: Int) {
    val dialogFragment =
      TimePickerBottomSheetDialogFragment.createInstance(
        getString(ResourceIds.timePickerTitle), getString(ResourceIds.timePickerDescription),
        hour, minute
      )

    dialogFragment.onOkClicked = { selectedHour, selectedMinute ->
      viewModel.updateStartTime(day, selectedHour, selectedMinute)
    }
    dialogFragment.show(supportFragmentManager, null)
  }

  private fun subscribeUi() {
    viewModel.uiState.observe(this) { state ->
      when (state) {
        is UiEffect.ShowProgress -> {
          showProgress(state.textResId)
        }

        is UiEffect.ShowToast -> {
          showToast(state.textResId)
        }

        is UiEffect.ShowErrorToast -> {
          showErrorToast(state.throwable)
        }

        is UiEffect.ShowUpdatedPopup -> {
          PlanEditCheckpointPopupDialog.show(this)
        }

        is UiEffect.Finish -> {
          // An empty intent is returned; the caller gets only RESULT_OK.
          val data = Intent()
          setResult(RESULT_OK, data)
          finish()
        }

        is UiEffect.DismissProgress -> dismissProgress()

        is UiEffect.ShowRidgeErrorToast -> {
          val message = getString(state.messageResId)
          AlertDialogHelper.showMessage(this, message)
        }

        is UiEffect.ShowRidgeErrorToastWithSubMessage -> {
          val message = getString(state.messageResId)
          val subMessage = getString(state.subMessageResId)
          AlertDialogHelper.showMessage(this, message, subMessage)
        }

        is UiEffect.ShowConfirmDeleteDialog -> {
          showConfirmDeleteDialog()
        }

        is UiEffect.ReverseRoute -> reverseCheckpoints()

        is UiEffect.ShowMultiplierPicker -> showMultiplierPicker()
        is UiEffect.ShowTimePicker -> showTimePicker(state.day, state.hour, state.min)
      }
    }

    viewModel.sheetState.observe(this) { state ->
      binding.peekLayout.isVisible = state is BottomSheetState.CheckpointListBottomSheet
      binding.addCheckpointButtonLayout.isVisible = state is BottomSheetState.SelectedLandmarkBottomSheet
      // The start button's text and enabled state change only in the landmark state; other states
      // keep the last values.
      if (state is BottomSheetState.SelectedLandmarkBottomSheet) {
        binding.startButton.text = getString(state.uiState.titleResId)
        binding.startButton.isEnabled = state.uiState.isExpanded
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Back never exits directly; finish runs from the confirm dialog's callback.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        val dialog = RidgeDialog(this@PlanEditCheckpointActivity)
        dialog.showConfirmDialog { finish() }
      }
    })

    setContentView(binding.root, hasToolbar = true) { systemBarInsets ->
      viewModel.selectedDay = systemBarInsets.top + 16.dpToPx()
      binding.backImageView.setTopMarginPx(viewModel.selectedDay)
      binding.changeMapButton.setTopMarginPx(viewModel.selectedDay)
      binding.checkpointSheet.applyStatusBarHeight(systemBarInsets.top)
      binding.mapView.adjustMapPlugin(viewModel.sheetPeekHeight)
    }

    // Restoring comes before subscribing, so the observers see the restored state.
    viewModel.restoreState(savedInstanceState)
    subscribeUi()

    val dataLoaded = viewModel.editor.isDataLoaded
    // Without loaded editor data the activity closes at once and skips all map and sheet setup.
    if (!dataLoaded) {
      finish()
      return
    }

    binding.backImageView.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

    binding.changeMapButton.setOnClickListener {
      // A plan with no map opens the map chooser at longitude 0.0, latitude 0.0.
      val point = Point.fromLngLat(viewModel.editor.plan.map?.longitude ?: 0.0, viewModel.editor.plan.map?.latitude ?: 0.0)
      val intent = PlanEditMapChangeActivity.createIntent(this, point)
      mapChangeLauncher.launch(intent)
    }

    // Progress stays up while the maps and routes load. Its callback closes the whole screen
    // rather than just the loading.
    showProgress {
      finish()
    }
    viewModel.initializeMaps()
    setupMap()
    setupFooter()
    setupBottomSheet()
    viewModel.loadCheckpointRoutes()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Pairs with restoreState in onCreate, which reads back what is written here.
    viewModel.saveState(outState)
  }
}
