/*
 * Lets the user join a group's location sharing by scanning a QR code. The primary button asks
 * QrCodeViewModel to request a scan, and the resulting ScanQrCode event launches
 * QrCodeReaderActivity through qrCodeLauncher. The scanned text goes back to the view model via
 * submitCode. The view model's loading state drives a cancellable progress indicator. Its events
 * either show an error toast, keeping the screen open, or set RESULT_OK and finish.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.ui.binding.ScrollFrameBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extension.showErrorToast
import app.extension.showToast
import app.res.ResourceIds
import app.viewmodel.QrCodeViewModel

@AndroidEntryPoint
class GroupLocationSharingJoinActivity : Hilt_GroupLocationSharingJoinActivity() {

    companion object {
        fun createIntent(context: Context) =
            Intent(context, GroupLocationSharingJoinActivity::class.java)
    }

    private val binding by lazy { ScrollFrameBinding.inflate(layoutInflater) }
    private val viewModel: QrCodeViewModel by viewModels()
    /**
     * The launcher is registered as a property initializer so that registration happens before the
     * activity reaches STARTED, as the Activity Result API requires. If the result has no data or
     * no "qr_code_text" extra, the let block is skipped and nothing happens.
     */
    private val qrCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("qr_code_text")?.let {
                // A present but empty string shows a short toast and returns early, so submitCode
                // only ever receives non-empty text.
                if (it.isEmpty()) {
                    showToast(ResourceIds.qrCodeEmptyError, Toast.LENGTH_SHORT)
                    return@registerForActivityResult
                }

                viewModel.submitCode(it)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
        subscribeUi()
    }

    private fun bindView() {
        binding.toolbar.setTitle(ResourceIds.groupLocationSharingJoinTitle)

        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.primaryButton.setOnClickListener {
            viewModel.requestScanQrCode()
        }
    }

    private fun subscribeUi() {
        viewModel.loading.observe(this) {
            if (it) {
                // Cancelling the progress indicator calls cancelScan on the view model.
                showProgress { viewModel.cancelScan() }
            } else {
                dismissProgress()
            }
        }
        viewModel.events.observe(this) {
            when (it) {
                is QrCodeViewModel.QrCodeEvent.ScanQrCode -> {
                    Intent(this, QrCodeReaderActivity::class.java).let { qrIntent ->
                        qrCodeLauncher.launch(qrIntent)
                    }
                }
                is QrCodeViewModel.QrCodeEvent.ShowErrorToast -> {
                    // Errors only show a toast. The activity stays open so the user can scan
                    // again.
                    showErrorToast(it.throwable)
                }
                is QrCodeViewModel.QrCodeEvent.FinishResultOk -> {
                    showToast(ResourceIds.groupLocationSharingJoinedMessage)
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
