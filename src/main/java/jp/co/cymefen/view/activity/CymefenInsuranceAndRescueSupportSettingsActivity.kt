/*
 * Shows and edits the rescue-support settings tied to an outdoor insurance contract, with all data
 * and decisions held in RescueSupportViewModel2. onCreate installs back handling, binds the views,
 * registers observers and only then calls load(). The view model's uiState fills the screen once
 * it is loaded. Its one-shot events handle progress, toasts, refilling the two text inputs, a
 * confirmation dialog and closing the screen. Back presses and the secondary button only pass both
 * inputs to the view model, and finish() is reached only through those events.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.cymefen.core.UrlBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ToolbarLabelScrollBinding
import app.view.showConfirmDialog
import app.extension.getArrayListExtra
import app.extension.showErrorToast
import app.extension.showToast
import app.format.getInsuranceLabelColor
import app.format.getInsurancePeriodText
import app.format.getInsuranceStatusColor
import app.format.getInsuranceTextColor
import app.format.getInsuranceWarningIcon
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.ResourceIds
import app.viewmodel.RescueSupportViewModel2
import app.viewmodel.RescueSupportViewModel2.UiEvent

@AndroidEntryPoint
class CymefenInsuranceAndRescueSupportSettingsActivity : Hilt_CymefenInsuranceAndRescueSupportSettingsActivity() {
    private val binding by lazy { ToolbarLabelScrollBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<RescueSupportViewModel2>()

    /**
     * Receives the selection screen's result. Cancelled results and results without a data intent
     * are dropped, which leaves the current selection as it was. If the extra is missing, the list
     * is null and is still passed to updateSelectedProducts.
     */
    private val rescueSupportServiceSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK || it.data == null) return@registerForActivityResult
        val products = it.data?.getArrayListExtra<RescueSupportProduct>("rescue_support_products")
        viewModel.updateSelectedProducts(products)
    }

    /**
     * Read lazily on first use in bindView. It defaults to false, so a caller that omits the extra
     * still sees the button.
     */
    private val hideConfirmContractButton: Boolean by lazy { intent.getBooleanExtra("hide_confirm_contract_button", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replaces the default back behaviour, and the toolbar's navigation click ends up here
        // too. Nothing closes at this point: the view model gets the current text of both inputs
        // and answers with a ShowBackConfirm, Quit or Finish event.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.saveRescueSupport(binding.includedLayout.inputOne.text.toString(), binding.includedLayout.inputTwo.text.toString())
            }
        })

        // Views and observers are set up before load() starts fetching data.
        bindView()
        subscribeUi()

        viewModel.load()
    }

    private fun bindView() {
        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.insuranceAndRescueSupportSettingsTitle)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Sends the same two input values as the back path, but through submitOtherService.
        binding.secondaryButton.setOnClickListener {
            viewModel.submitOtherService(binding.includedLayout.inputOne.text.toString(), binding.includedLayout.inputTwo.text.toString())
        }

        binding.actionButton.apply {
            visibility = if (hideConfirmContractButton) GONE else VISIBLE
            // The arguments passed to getInsuranceCampaignUrl are fixed, so the same page opens
            // every time.
            setOnClickListener { startActivity(WebViewActivity.createIntent(this@CymefenInsuranceAndRescueSupportSettingsActivity, UrlBuilder.getInsuranceCampaignUrl(true, "outdoor_insurance"))) }
        }

        binding.includedLayout.detailItem.apply {
            setPaddingVerticalDp(8)
            setOnClickListener {
                // Passes the current selection's ids so the selection screen can start from them.
                // If the state or the selection is null, null is passed instead of a list.
                val productIds = viewModel.uiState.value?.selectedRescueSupportProducts?.map { it.id }
                val intent = RescueSupportServiceSelectActivity.createIntent(this@CymefenInsuranceAndRescueSupportSettingsActivity, productIds)
                rescueSupportServiceSelectLauncher.launch(intent)
            }
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            if (uiState == null) return@observe
            // States that are not yet loaded are ignored, so the scroll view and button keep their
            // layout defaults until data arrives.
            if (!uiState.isLoaded) return@observe

            binding.scrollView.visibility = VISIBLE
            binding.secondaryButton.isEnabled = true

            // Visibility depends only on isContracted, while the label's text and colours below
            // are set whenever a contract object is present.
            binding.labelView.visibility = if (uiState.isContracted) VISIBLE else GONE

            uiState.insuranceContract?.let { insuranceContract: OutdoorInsuranceContract ->
                binding.labelView.setText(insuranceContract.statusName)
                binding.labelView.setTextColorResId(insuranceContract.getInsuranceTextColor())
                binding.labelView.setIcon(insuranceContract.getInsuranceWarningIcon())
                binding.labelView.setIconColorResId(insuranceContract.getInsuranceLabelColor())
                binding.labelView.setBackgroundResource(insuranceContract.getInsuranceStatusColor())
                // INVISIBLE keeps the view's layout space, unlike GONE.
                binding.secondLabel.visibility = if (insuranceContract.autoRenew) VISIBLE else INVISIBLE
                binding.detailText2.text = insuranceContract.insuranceProductName
                binding.detailText1.text = insuranceContract.classificationAndPlanName
                binding.titleText.text = insuranceContract.getInsurancePeriodText(this@CymefenInsuranceAndRescueSupportSettingsActivity)
                binding.footerText1.text = insuranceContract.policyNumber
                binding.footerText3.text = insuranceContract.relationName
            }

            binding.includedLayout.detailItem.setDetailText(uiState.rescueSupportProductsName, uiState.useAccentColorForRescueSupportProductsName)
            // A null or empty selection hides both groups. groupTwo appears for any non-empty
            // selection, and groupOne appears only when at least one selected product has isOther
            // set.
            binding.includedLayout.groupOne.visibility =
                if (uiState.selectedRescueSupportProducts?.any { it.isOther } == true) VISIBLE else GONE
            binding.includedLayout.groupTwo.visibility =
                if (uiState.selectedRescueSupportProducts?.isNotEmpty() == true) VISIBLE else GONE
        }

        viewModel.events.observe(this) {
            when (it) {
                is UiEvent.ShowProgress -> showProgress {
                    viewModel.cancelJob()
                    dismissProgress()
                }
                is UiEvent.DismissProgress -> dismissProgress()
                is UiEvent.ShowToast -> showToast(it.message)
                is UiEvent.ShowErrorToast -> showErrorToast(it.throwable)
                is UiEvent.UpdateEditTexts -> {
                    // Lets the view model restore the saved input values into the fields.
                    binding.includedLayout.inputOne.setText(it.otherServiceName)
                    binding.includedLayout.inputTwo.setText(it.rescueServiceNotes)
                }
                is UiEvent.ShowBackConfirm -> RidgeDialog(this).showConfirmDialog {
                    finish()
                }
                is UiEvent.Quit -> finish()
                is UiEvent.Finish -> {
                    // Returns the contract and the popular product to the caller under RESULT_OK.
                    val intent = Intent()
                        .putExtra("outdoor_insurance_contract", it.outdoorInsuranceContract)
                        .putExtra("user_popular_insurance_product", it.userPopularInsuranceProduct)

                    setResult(Activity.RESULT_OK, intent)

                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * The flag is read back by hideConfirmContractButton. Leaving it false keeps the
         * confirm-contract button visible.
         */
        fun createIntent(context: Context, hideConfirmContractButton: Boolean = false): Intent {
            return Intent(context, CymefenInsuranceAndRescueSupportSettingsActivity::class.java)
                .putExtra("hide_confirm_contract_button", hideConfirmContractButton)
        }
    }
}
