/*
 * Drives a map-preview bottom sheet. It attaches a ThreeStateBottomSheetBehavior to the included
 * layout's root with one height for both half-expanded and expanded, and opens it expanded. Three
 * buttons forward taps to the optional Callback. Taps on the button row and map clicks move the
 * sheet between states in different orders. render fills in the map name and the primary button
 * label.
 */
package jp.co.cymefen.view.presenter

import jp.co.cymefen.util.DensityUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.res.ResourceIds
import app.ui.binding.LogMapBinding
import jp.co.cymefen.domain.entity.Map

class LogPreviewPresenter(private val binding: LogMapBinding): ThreeStateBottomSheetBehavior.Callback {
    /**
     * Optional; while it is null, button taps do nothing.
     */
    var callback: Callback? = null

    /**
     * 211dp in pixels, used as both the half-expanded and the expanded height.
     */
    private val bottomSheetHeight = DensityUtils.dpToPx(270 - 59)

    private val bottomSheetBehavior = ThreeStateBottomSheetBehavior<View>(0)

    init {
        setupBottomSheet()
    }

    fun render(map: Map?, enabled: Boolean = true) {
        // A null map shows an empty name and the download label. The == true check treats a null
        // map as not downloaded.
        binding.include.messageText.text = map?.name ?: ""
        binding.include.primaryButton.setText(if (map?.isDownloaded == true) ResourceIds.seeMap else ResourceIds.download)
        binding.include.primaryButton.isEnabled = enabled
    }

    private fun setupBottomSheet() {
        binding.include.buttonRow.setOnClickListener {
            // Row taps cycle expanded → hidden → collapsed → expanded. Other states, such as
            // dragging or settling, are ignored.
            when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
        binding.include.secondaryButton.setOnClickListener {
            callback?.onClickHelpButton()
        }
        binding.include.tertiaryButton.setOnClickListener {
            callback?.onClickCloseButton()
        }
        binding.include.primaryButton.setOnClickListener {
            callback?.onClickDownloadOrSeeMapButton()
        }

        (binding.include.root.layoutParams as CoordinatorLayout.LayoutParams).setBehavior(bottomSheetBehavior)

        // Heights are set after the behavior is attached and before the initial state.
        bottomSheetBehavior.halfExpandedHeight = bottomSheetHeight
        bottomSheetBehavior.expandedHeight = bottomSheetHeight
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onStateChanged(newState: Int) {

    }

    fun updateBottomSheetStateOnMapClick() {
        // Unlike a row tap, a map click sends a collapsed sheet to hidden, so it only toggles
        // between hidden and collapsed, or hides an expanded sheet.
        when (bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    interface Callback {
        fun onClickHelpButton()
        fun onClickCloseButton()
        fun onClickDownloadOrSeeMapButton()
    }
}
