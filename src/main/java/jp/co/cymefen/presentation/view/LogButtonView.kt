/*
 * A compound view that inflates a button bar into itself and forwards clicks on its location, memo
 * and camera-mode buttons to an optional Callback. The location button's icon follows a CameraMode
 * and starts at FOLLOW_LOCATION. setupAsLogging reveals the memo and camera-mode buttons and may
 * show a memo tooltip. Each tooltip hides itself when tapped, and the memo tooltip is never shown
 * while the camera-mode tooltip is visible.
 */
package jp.co.cymefen.presentation.view

import N5.R

import R5.ViewLogButtonBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import jp.co.cymefen.presentation.model.CameraMode

class LogButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    interface Callback {
        fun onClickPresentLocationButton()

        fun onClickMemoButton()

        fun onClickCameraButton()

        fun onShowMemoTooltip()

        fun onShowCameraModeTooltip()
    }

    /**
     * This is declared before init, so it is initialized before the listeners are set; moving it
     * below init would leave it null when init runs.
     */
    private val binding: ViewLogButtonBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.wildsquidCc, this, true)

    /**
     * This is null until the host assigns it, and every click or tooltip notification is silently
     * dropped while it is null.
     */
    var callback: Callback? = null

    init {
        binding.presentLocationButton.setOnClickListener {
            callback?.onClickPresentLocationButton()
        }
        binding.memoButton.setOnClickListener {
            // Tapping the memo button also hides the memo tooltip.
            binding.memoTooltip.visibility = View.GONE
            callback?.onClickMemoButton()
        }
        binding.cameraModeButton.setOnClickListener {
            callback?.onClickCameraButton()
        }

        updatePresentLocationButton(CameraMode.FOLLOW_LOCATION)
    }

    fun updatePresentLocationButton(cameraMode: CameraMode) {
        binding.presentLocationButton.setIconResource(
            when (cameraMode) {
                CameraMode.NO_FOLLOW -> R.drawable.pollo
                CameraMode.FOLLOW_LOCATION -> R.drawable.pollot
                CameraMode.FOLLOW_LOCATION_HEADING -> R.drawable.lmtcr
            },
        )
    }

    fun setupAsLogging(shouldShowTooltip: Boolean) {
        binding.memoButton.visibility = View.VISIBLE
        // post defers the check until after the buttons become visible, so the camera-mode
        // tooltip's visibility is read at that later moment.
        binding.memoButton.post { showMemoTipIfNeeded(shouldShowTooltip) }
        binding.cameraModeButton.visibility = View.VISIBLE
    }


    fun showCameraModeTooltip() {
        binding.cameraModeTooltip.visibility = View.VISIBLE
        binding.cameraModeTooltip.setOnClickListener {
            binding.cameraModeTooltip.visibility = View.GONE
        }
        // The callback is notified on every call, even if the tooltip was already visible.
        callback?.onShowCameraModeTooltip()
    }

    fun hideCameraModeTooltip() {
        binding.cameraModeTooltip.visibility = View.GONE
    }

    private fun showMemoTipIfNeeded(shouldShowTooltip: Boolean) {
        // The camera-mode tooltip takes precedence: while it is showing, the memo tooltip stays
        // hidden and onShowMemoTooltip is not called.
        if (binding.cameraModeTooltip.isVisible) {
            return
        }
        if (shouldShowTooltip) {
            binding.memoTooltip.visibility = View.VISIBLE
            binding.memoTooltip.setOnClickListener {
                binding.memoTooltip.visibility = View.GONE
            }
            callback?.onShowMemoTooltip()
        }
    }
}
