/*
 * Provides a button bar with three actions on the logging map: present location, memo and camera.
 * Each click is forwarded to the nullable Callback, so clicks are ignored until a callback is set.
 * Two tooltip images sit over the primary and secondary buttons, and at most one is meant to
 * appear at a time: the memo tip checks the camera-mode tip before it shows itself. The
 * present-location icon reflects the current CameraMode and starts as FOLLOW_LOCATION.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.GalleryButtonsBinding
import jp.co.cymefen.view.model.CameraMode
import app.res.DrawableIds

class LogButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: GalleryButtonsBinding =
        GalleryButtonsBinding.inflate(LayoutInflater.from(context), this, true)

    var callback: Callback? = null

    init {
        binding.tertiaryButton.setOnClickListener {
            callback?.onClickPresentLocationButton()
        }
        binding.secondaryButton.setOnClickListener {
            // Pressing the memo button also hides the memo tooltip, so the tip does not linger
            // after the user has acted on it.
            binding.secondaryImage.visibility = View.GONE
            callback?.onClickMemoButton()
        }
        binding.primaryButton.setOnClickListener {
            callback?.onClickCameraButton()
        }
        // Sets the icon from the start, so the button never shows an empty icon before the first
        // mode update arrives.
        updatePresentLocationButton(CameraMode.FOLLOW_LOCATION)
    }

    fun hideCameraModeTooltip() {
        binding.primaryImage.visibility = View.GONE
    }

    /**
     * Reveals the memo and camera buttons. The memo tip check is posted to the button's message
     * queue, so it runs after the current layout pass and after any camera tooltip already shown
     * in the same frame.
     */
    fun setupAsLogging(isInitialLaunch: Boolean) {
        binding.secondaryButton.visibility = View.VISIBLE
        binding.secondaryButton.post {
            showMemoTipIfNeeded(isInitialLaunch)
        }

        binding.primaryButton.visibility = View.VISIBLE
    }

    private fun showMemoTipIfNeeded(isInitialLaunch: Boolean) {
        // Skips the memo tip while the camera-mode tip is visible, so the two never overlap.
        if (binding.primaryImage.visibility == View.VISIBLE) {
            return
        }

        if (!isInitialLaunch) {
            return
        }

        binding.secondaryImage.visibility = View.VISIBLE
        binding.secondaryImage.setOnClickListener {
            binding.secondaryImage.visibility = View.GONE
        }

        // Notifies the callback only when the tip was actually made visible.
        callback?.onShowMemoTooltip()
    }

    fun showCameraModeTooltip() {
        binding.primaryImage.visibility = View.VISIBLE
        binding.primaryImage.setOnClickListener {
            binding.primaryImage.visibility = View.GONE
        }

        callback?.onShowCameraModeTooltip()
    }

    /**
     * The when is used as an expression over every CameraMode value, so adding a new mode forces a
     * matching icon branch here.
     */
    fun updatePresentLocationButton(cameraMode: CameraMode) {
        binding.tertiaryButton.setIconResource(
            when (cameraMode) {
                CameraMode.NO_FOLLOW -> DrawableIds.ic_button_present_location
                CameraMode.FOLLOW_LOCATION -> DrawableIds.ic_button_follow_location
                CameraMode.FOLLOW_LOCATION_HEADING -> DrawableIds.ic_button_rotate_map
            }
        )
    }

    interface Callback {
        fun onShowCameraModeTooltip()
        fun onClickPresentLocationButton()
        fun onClickMemoButton()
        fun onClickCameraButton()
        fun onShowMemoTooltip()
    }
}
