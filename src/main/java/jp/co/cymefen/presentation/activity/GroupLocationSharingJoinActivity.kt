/*
 * Lets the user join a group's location sharing by scanning a QR code. The view model drives the
 * screen through UI effects: ScanQrCode starts QrCodeReaderActivity, and the text it returns under
 * "qr_code_text" goes to joinGroup. While isLoading is true a progress indicator is shown whose
 * cancel block calls cancelJoinGroup. FinishResultOk shows a toast, returns RESULT_OK and closes
 * the screen, and ShowErrorToast shows the error. onCreate must assign the binding before bindView
 * and subscribeUi, because both use it.
 */
package jp.co.cymefen.presentation.activity

import N5.R
import R5.GroupLocationSharingJoinBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import d6.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.presentation.viewmodel.GroupLocationSharingJoinViewModel

@AndroidEntryPoint
class GroupLocationSharingJoinActivity : Hilt_GroupLocationSharingJoinActivity() {
    companion object {
        /**
         * The intent carries no extras, and the activity reads nothing from it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GroupLocationSharingJoinActivity::class.java)
        }
    }

    private lateinit var binding: GroupLocationSharingJoinBinding
    private val viewModel: GroupLocationSharingJoinViewModel by viewModels()
    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires. It is launched only from the ScanQrCode effect.
     */
    private val qrCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // A result with no data intent or no "qr_code_text" extra is dropped silently. Only an
        // empty string shows the reader error toast.
        val data = it.data ?: return@registerForActivityResult
        val qrCodeText = data.getStringExtra("qr_code_text") ?: return@registerForActivityResult
        if (qrCodeText.isEmpty()) {
            ToastUtils.showToast(this, R.string.group_location_sharing_join_qr_code_reader_error)
            return@registerForActivityResult
        }
        viewModel.joinGroup(qrCodeText)
    }

    private fun bindView() {
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.vm = viewModel
        binding.toolbar.setTitle(R.string.group_location_sharing_join_dont_have_qr_code)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun subscribeUi() {
        viewModel.isLoading.observe(this) {
            if (it) {
                // The block passed to showProgress calls cancelJoinGroup, so whatever invokes it
                // aborts the pending join.
                showProgress {
                    viewModel.cancelJoinGroup()
                }
            } else {
                dismissProgress()
            }
        }

        viewModel.uiEffect.observe(this) {
            when (it) {
                is GroupLocationSharingJoinViewModel.UiEffect.ScanQrCode -> {
                    val intent = Intent(this, QrCodeReaderActivity::class.java)
                    qrCodeLauncher.launch(intent)
                }

                is GroupLocationSharingJoinViewModel.UiEffect.FinishResultOk -> {
                    ToastUtils.showToast(this, R.string.group_location_sharing_join_requested)
                    // RESULT_OK tells the caller that the join request was sent.
                    setResult(RESULT_OK)
                    finish()
                }

                is GroupLocationSharingJoinViewModel.UiEffect.ShowErrorToast -> {
                    ToastUtils.showErrorToast(this, it.throwable)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.group_location_sharing_join)
        bindView()
        subscribeUi()
    }
}
