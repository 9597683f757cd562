/*
 * Drives a map log preview bottom sheet held in binding.B, whose button clicks go to an optional
 * Callback. The constructor attaches a ThreeStateBottomSheetBehavior with equal half-expanded and
 * expanded heights and opens the sheet expanded. render then fills in the map name and button. A
 * toggle button and map clicks move the sheet between the hidden, collapsed and expanded states.
 */
package jp.co.cymefen.presentation.presenter

import N5.N_2

import R5.j1_2

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import d6.t_2

import jp.co.cymefen.domain.entity.Map

class LogPreviewPresenter(private val binding: j1_2) : ThreeStateBottomSheetBehavior.Callback {

    /**
     * Clicks are ignored while this is null. It is read at click time, so it may be set after
     * construction.
     */
    var callback: Callback? = null
    private val bottomSheetBehavior: ThreeStateBottomSheetBehavior<View> = ThreeStateBottomSheetBehavior<View>(0)
    /**
     * Used for both the half-expanded and the expanded height, so those two states show the sheet
     * at the same size.
     */
    private val bottomSheetHeight = t_2.b(211)

    init {
        setupBottomSheet()
    }

    override fun onStateChanged(state: Int) {
    }

    interface Callback {
        fun onClickHelpButton()
        fun onClickCloseButton()
        fun onClickDownloadOrSeeMapButton()
    }

    fun render(map: Map?, isDownloadOrSeeMapButtonEnable: Boolean = true) {
        binding.B.F.text = map?.name ?: ""
        // A null map or an isDownloaded of false chooses N_2.y5; only a downloaded map gets
        // N_2.lk.
        binding.B.C.setText(if (map?.isDownloaded == true) N_2.lk else N_2.y5)
        binding.B.C.isEnabled = isDownloadOrSeeMapButtonEnable
    }

    private fun setupBottomSheet() {
        binding.B.D.setOnClickListener {
            // Cycles hidden, collapsed, expanded, hidden. Any other state, such as dragging,
            // leaves the sheet unchanged.
            when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_HIDDEN -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        binding.B.E.setOnClickListener { callback?.onClickHelpButton() }
        binding.B.B.setOnClickListener { callback?.onClickCloseButton() }
        binding.B.C.setOnClickListener { callback?.onClickDownloadOrSeeMapButton() }

        // The cast throws unless these layout params are CoordinatorLayout.LayoutParams.
        val layoutParams = binding.B.v().layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = bottomSheetBehavior
        bottomSheetBehavior.halfExpandedHeight = bottomSheetHeight
        bottomSheetBehavior.expandedHeight = bottomSheetHeight
        // Both heights are set before the state, so the sheet opens expanded at bottomSheetHeight.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun updateBottomSheetStateOnMapClick() {
        when (bottomSheetBehavior.state) {
            // A map click hides a visible sheet, and brings a hidden one back only as far as
            // collapsed.
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            BottomSheetBehavior.STATE_HIDDEN -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
