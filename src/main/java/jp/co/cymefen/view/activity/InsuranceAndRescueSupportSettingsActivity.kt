/*
 * Screen for editing an insurance contract and rescue support services, with
 * InsuranceEditViewModel holding the state. Radio rows, the two date pickers and two selection
 * screens push each choice into the view model through setters, while the four free-text fields
 * are only read when saving or going back. The view model's uiState LiveData redraws the form once
 * it is loaded, and its events LiveData drives progress, toasts, filling the text fields, the back
 * confirmation and finishing. onCreate registers the back callback, binds the views and subscribes
 * before it calls load.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.ui.binding.DetailFormBinding3
import app.cymefen.core.UrlBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.extension.requireArrayListExtra
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showToast
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.DatePickerDialogFragment
import app.res.ResourceIds
import app.view.showConfirmDialog
import app.viewmodel.InsuranceEditViewModel
import app.viewmodel.InsuranceEditViewModel.InsuranceEditEvent

@AndroidEntryPoint
class InsuranceAndRescueSupportSettingsActivity : Hilt_InsuranceAndRescueSupportSettingsActivity(), DatePickerDialogFragment.OnDateSetListener {

    companion object {
        /**
         * Passed as the picker's from argument and compared in onSetDate to tell which of the two
         * date rows opened the picker.
         */
        private const val FROM_INSURANCE_START_DATE = "from_insurance_start_date"
        private const val FROM_INSURANCE_END_DATE = "from_insurance_end_date"

        /**
         * The placementId default is read back through the placementId property to pick which
         * banner the form may show.
         */
        fun createIntent(
            context: Context,
            placementId: String = "plan_insurance_banner",
            disableBanner: Boolean = false
        ) = Intent(context, InsuranceAndRescueSupportSettingsActivity::class.java).apply {
            putExtra("placement_id", placementId)
            putExtra("disable_banner", disableBanner)
        }
    }

    /**
     * Lazy, so the layout is inflated on first use, which is bindView or the back callback, both
     * after the activity is created.
     */
    private val binding by lazy { DetailFormBinding3.inflate(layoutInflater) }
    private val viewModel by viewModels<InsuranceEditViewModel>()

    /**
     * Registered as a property initializer so registration happens before the activity starts. The
     * selection is applied only when the result is RESULT_OK with a data intent, so a cancelled
     * screen leaves the current product unchanged.
     */
    private val insuranceNameSelectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val product = result.data?.requireSerializableExtra<PopularInsuranceProduct>("popular_insurance_product")
            viewModel.setSelectedInsuranceProduct(product)
        }
    }

    /**
     * Same pattern as the insurance launcher, but the result carries a list of rescue support
     * products that replaces the view model's selection.
     */
    private val rescueSupportServiceSelectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val products = result.data?.requireArrayListExtra<RescueSupportProduct>("rescue_support_products")
            viewModel.setRescueSupportProducts(products)
        }
    }

    /**
     * A missing extra becomes an empty string, which matches neither placement checked in
     * subscribeUi, so both banners stay hidden.
     */
    private val placementId by lazy { intent.getStringExtra("placement_id") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is always enabled, so system back never closes the screen directly. The
        // view model answers with ShowBackConfirm or Quit. It gets the current text of the four
        // free-text fields because those are never pushed to it as they change.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed(
                        binding.secondInput.text.toString(),
                        binding.inputText.text.toString(),
                        binding.includedBar.inputOne.text.toString(),
                        binding.includedBar.inputTwo.text.toString()
                    )
                }
            }
        )

        bindView()
        subscribeUi()
        viewModel.load()
    }

    /**
     * dateSec is an epoch-second value. A tag that matches neither constant, including null, is
     * ignored.
     */
    override fun onSetDate(dateSec: Long, referenceTab: Int, tag: String?) {
        if (tag == FROM_INSURANCE_START_DATE) {
            viewModel.setInsuranceStartDate(dateSec)
        } else if (tag == FROM_INSURANCE_END_DATE) {
            viewModel.setInsuranceEndDate(dateSec)
        }
    }

    private fun bindView() {
        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.insurance_and_rescue_support_settings)
        // The toolbar arrow goes through the dispatcher so it takes the same path as system back,
        // including the confirmation.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.secondaryButton.setOnClickListener {
            viewModel.saveInsurance(
                binding.secondInput.text.toString(),
                binding.inputText.text.toString(),
                binding.includedBar.inputOne.text.toString(),
                binding.includedBar.inputTwo.text.toString()
            )
        }

        binding.radioDetail.setPaddingVerticalDp(8)
        binding.radioDetail.setOnClickListener {
            // Focus is cleared and the keyboard hidden before toggling, because choosing not
            // contracted hides contentLayout, which holds fields that may be focused.
            clearEditTextFocus()
            viewModel.setInsuranceContracted(true)
        }
        binding.radioDetailTwo.setPaddingVerticalDp(8)
        binding.radioDetailTwo.setOnClickListener {
            clearEditTextFocus()
            viewModel.setInsuranceContracted(false)
        }

        binding.primaryButton.setOnClickListener {
            val url = UrlBuilder.getInsuranceCampaignUrl(true, "outdoor_insurance")
            startActivity(WebViewActivity.createIntent(this, url))
        }

        binding.detailItemTwo.setPaddingVerticalDp(8)
        binding.detailItemTwo.setOnClickListener {
            // The current product id, or null when none is chosen, is handed over so the selection
            // screen knows the existing choice.
            val selectedProduct = viewModel.uiState.value?.selectedInsuranceProduct
            val intent = InsuranceNameSelectActivity.createIntent(this, selectedProduct?.id)
            insuranceNameSelectLauncher.launch(intent)
        }

        binding.detailItemThree.setPaddingVerticalDp(8)
        binding.detailItemThree.setOnClickListener {
            // With no start date yet, the picker gets 0L as its initial value.
            val ts = viewModel.uiState.value?.insuranceStartDateEpochSecond ?: 0L
            DatePickerDialogFragment.newInstance(ts, 1, from = FROM_INSURANCE_START_DATE).apply { show(supportFragmentManager, tag) }
        }
        binding.detailItem.setPaddingVerticalDp(8)
        binding.detailItem.setOnClickListener {
            // The end date picker also gets a third argument: the start date, or now when no start
            // date is set, passed through DateUtils.startOfDayEpochSeconds. For example,
            // 1_700_000_000_123 ms divided by 1000 gives 1_700_000_000 seconds.
            val recordDate = viewModel.uiState.value?.insuranceStartDateEpochSecond ?: System.currentTimeMillis() / 1000
            val recordDateDayStart = DateUtils.startOfDayEpochSeconds(recordDate)
            val ts = viewModel.uiState.value?.insuranceEndDateEpochSecond ?: 0L
            DatePickerDialogFragment.newInstance(ts, 1, recordDateDayStart, from = FROM_INSURANCE_END_DATE).apply { show(supportFragmentManager, tag) }
        }

        binding.includedBar.detailItem.setPaddingVerticalDp(8)
        binding.includedBar.detailItem.setOnClickListener {
            // Selected ids are copied into an ArrayList for the intent. With no selection the
            // whole chain yields null.
            val intent = RescueSupportServiceSelectActivity.createIntent(this, viewModel.uiState.value?.selectedRescueSupportProducts?.map { it.id }?.let { ArrayList(it) })
            rescueSupportServiceSelectLauncher.launch(intent)
        }
    }

    private fun clearEditTextFocus() {
        binding.secondInput.clearFocus()
        binding.inputText.clearFocus()
        binding.includedBar.inputOne.clearFocus()
        binding.includedBar.inputTwo.clearFocus()

        KeyboardHelper.hideKeyboard(binding.root)
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            uiState ?: return@observe
            if (!uiState.isLoaded) return@observe

            binding.scrollView.visibility = View.VISIBLE
            binding.secondaryButton.isEnabled = true
            // isInsuranceContracted is nullable. While it is null, neither radio is checked and
            // contentLayout stays hidden.
            binding.radioDetail.setChecked(uiState.isInsuranceContracted == true)
            binding.radioDetailTwo.setChecked(uiState.isInsuranceContracted == false)
            // At most one banner shows: the one matching placementId, and only while
            // isNotContracted is true.
            binding.banner.visibility = if (uiState.isNotContracted && placementId == "mypage_insurance_banner") View.VISIBLE else View.GONE
            binding.secondaryBanner.visibility = if (uiState.isNotContracted && placementId == "plan_insurance_banner") View.VISIBLE else View.GONE

            binding.contentLayout.visibility = if (uiState.isInsuranceContracted == true) View.VISIBLE else View.GONE
            binding.detailItemTwo.setDetailText(uiState.insuranceName, uiState.useAccentColorForInsuranceName)
            // detailGroup needs a selected product flagged isOther, while secondaryGroup needs
            // only some selected product.
            binding.detailGroup.visibility = if (uiState.selectedInsuranceProduct != null && uiState.selectedInsuranceProduct!!.isOther) View.VISIBLE else View.GONE
            binding.secondaryGroup.visibility = if (uiState.selectedInsuranceProduct != null) View.VISIBLE else View.GONE
            binding.detailItemThree.setDetailText(uiState.insuranceStartDateText, uiState.useAccentColorForInsuranceStartDateText)
            // A set date shows the clear icon, and tapping it resets the date to null. An unset
            // date shows the chevron, so each date row shows exactly one of the two.
            binding.detailItemThree.visibleOrGoneClearImageView(uiState.insuranceStartDateEpochSecond != null) { viewModel.setInsuranceStartDate(null)}
            binding.detailItemThree.visibleOrGoneChevronIcon(uiState.insuranceStartDateEpochSecond == null)
            binding.detailItem.setDetailText(uiState.insuranceEndDateText, uiState.useAccentColorForInsuranceEndDateText)
            binding.detailItem.visibleOrGoneClearImageView(uiState.insuranceEndDateEpochSecond != null) { viewModel.setInsuranceEndDate(null) }
            binding.detailItem.visibleOrGoneChevronIcon(uiState.insuranceEndDateEpochSecond == null)
            // Shown only when the state asks for the history button and the user is marked not
            // contracted.
            binding.primaryButton.visibility = if (uiState.shouldShowConfirmInsuranceHistoryButton && viewModel.uiState.value?.isNotContracted == true) View.VISIBLE else View.GONE

            binding.includedBar.detailItem.setDetailText(uiState.rescueSupportProductsName, uiState.useAccentColorForRescueSupportProductsName)
            // groupOne needs at least one selected product flagged isOther, and groupTwo needs a
            // non-empty selection. A null list hides both.
            binding.includedBar.groupOne.visibility = if (uiState.selectedRescueSupportProducts?.any { it.isOther } == true) View.VISIBLE else View.GONE
            binding.includedBar.groupTwo.visibility = if (uiState.selectedRescueSupportProducts?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }

        viewModel.events.observe(this) { event ->
            when (event) {
                is InsuranceEditEvent.ShowProgress -> showProgress {
                    viewModel.cancelSave()
                    dismissProgress()
                }
                is InsuranceEditEvent.DismissProgress -> dismissProgress()
                is InsuranceEditEvent.ShowToast -> this.showToast(event.message)
                is InsuranceEditEvent.ShowErrorToast -> showErrorToast(event.throwable)
                is InsuranceEditEvent.UpdateEditTexts -> {
                    // This event is the only place the view model's text values reach the four
                    // fields, which are otherwise only read.
                    binding.secondInput.setText(event.otherInsuranceName)
                    binding.inputText.setText(event.insuranceNotes)
                    binding.includedBar.inputOne.setText(event.otherServiceName)
                    binding.includedBar.inputTwo.setText(event.rescueServiceNotes)
                }
                is InsuranceEditEvent.ShowBackConfirm -> RidgeDialog(this).showConfirmDialog { finish() }
                is InsuranceEditEvent.Quit -> finish()
                is InsuranceEditEvent.Finish -> {
                    // The caller receives RESULT_OK with the saved contract and the user's
                    // insurance product. Quit and the back confirmation finish without setting a
                    // result.
                    val intent = Intent()
                        .putExtra("outdoor_insurance_contract", event.outdoorInsuranceContract)
                        .putExtra("user_popular_insurance_product", event.userPopularInsuranceProduct)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
