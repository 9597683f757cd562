/*
 * Shows a group's location-sharing QR code and keeps the screen brighter while the activity is in
 * the foreground. The buttons only call into LocationSharingQrViewModel. The view model answers
 * through resultEventsObservable, and the activity turns each event into a share sheet, a
 * RESULT_OK finish, or an error toast followed by a finish. groupCodeObservable fills the image
 * view, and isGroupCodeEmptyObservable toggles the progress bar.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.ScrollToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extension.showErrorToast
import jp.co.cymefen.util.ScreenBrightnessController
import jp.co.cymefen.util.ShareHelper
import app.res.ResourceIds
import app.view.setBitmapFromPath
import app.viewmodel.LocationSharingQrViewModel

@AndroidEntryPoint
class GroupLocationSharingCodeActivity : Hilt_GroupLocationSharingCodeActivity() {

    companion object {
        /**
         * The group code is stored under the extra key "key_location_sharing_group_code". When the
         * caller omits it, the extra is put with a null value.
         */
        fun createIntent(context: Context, groupCode: String? = null) =
            Intent(context, GroupLocationSharingCodeActivity::class.java)
                .putExtra("key_location_sharing_group_code", groupCode)
    }

    private val binding by lazy { ScrollToolbarBinding.inflate(layoutInflater) }
    private val viewModel: LocationSharingQrViewModel by viewModels()
    /**
     * raiseBrightness in onResume and restoreBrightness in onPause form a pair, so the brightness
     * change lasts only while this screen is in the foreground.
     */
    private val screenBrightnessCoordinator by lazy { ScreenBrightnessController(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
        subscribeUi()
    }

    override fun onPause() {
        super.onPause()

        // Restoring here, rather than in onDestroy, means switching away from the screen never
        // leaves the display at the raised brightness.
        screenBrightnessCoordinator.restoreBrightness()
    }

    override fun onResume() {
        super.onResume()

        screenBrightnessCoordinator.raiseBrightness()
    }

    private fun bindView() {
        binding.toolbar.setTitle(ResourceIds.groupLocationSharingCodeTitle)

        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // The result does not come back from this call. It arrives later as a ShareQrCode event,
        // handled in subscribeUi.
        binding.secondaryButton.setOnClickListener { viewModel.createQrCode() }

        binding.primaryButton.setOnClickListener { viewModel.finishWithResultOk() }
    }

    private fun subscribeUi() {
        viewModel.resultEventsObservable.observe(this) {
            when (it) {
                is LocationSharingQrViewModel.ResultEvent.FinishWithError -> {
                    // On error the activity finishes without calling setResult, so the caller sees
                    // whatever result was already set.
                    showErrorToast(it.throwable)
                    finish()
                }
                is LocationSharingQrViewModel.ResultEvent.FinishWithResultOk -> {
                    setResult(RESULT_OK)
                    finish()
                }
                is LocationSharingQrViewModel.ResultEvent.ShareQrCode -> {
                    // The share text comes from a string resource, and the bitmap comes from the
                    // event itself.
                    val message = getString(ResourceIds.shareQrCodeText)
                    ShareHelper.shareImage(this, message, it.bitmap)
                }
            }
        }
        viewModel.groupCodeObservable.observe(this) {
            // The emitted value is handed to setBitmapFromPath with 200, and the same value is
            // reused as the content description.
            binding.imageView.setBitmapFromPath(it, 200)
            binding.imageView.contentDescription = it
        }
        viewModel.isGroupCodeEmptyObservable.observe(this) {
            // The spinner stays visible for as long as the view model reports the group code as
            // empty.
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

}
