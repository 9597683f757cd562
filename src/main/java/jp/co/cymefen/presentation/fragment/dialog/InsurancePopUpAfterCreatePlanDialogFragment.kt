/*
 * Shows a popup after a plan is created that links to an insurance page. onCreateDialog logs an
 * analytics event, inflates the layout into a plain Dialog, and wires the close button and a
 * rounded click area. Tapping the click area opens WebViewActivity with a fixed page and the user
 * parameter from userUseCase, then dismisses the popup.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.AndroidEntryPoint
import fa.InsurancePopUpAfterCreatePlanBinding
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.presentation.activity.WebViewActivity
import la.UserUseCase
import na.BindingInflater
import na.ViewUtils
import va.Analytics

@AndroidEntryPoint
class InsurancePopUpAfterCreatePlanDialogFragment : Hilt_InsurancePopUpAfterCreatePlanDialogFragment() {
    @Inject
    lateinit var userUseCase: UserUseCase
    private lateinit var binding: InsurancePopUpAfterCreatePlanBinding

    // ------------------------------------------------------------------
    // Override
    // ------------------------------------------------------------------
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The event is logged every time onCreateDialog runs, not once per user action.
        Analytics.getInstance(requireContext()).logEvent("after_plan_create")

        val dialog = Dialog(requireActivity())
        binding = BindingInflater.inflate(this, dialog, R.layout.fragment_dialog_insurance_popup_after_plan_create)

        // initialize View
        ViewUtils.setCornerRadius(binding.clickArea)
        binding.closeButton.setOnDismiss { dismiss() }
        binding.clickArea.setOnClickListener {
            // Navigation is skipped when the fragment is no longer attached to an activity, so
            // requireActivity below does not throw.
            activity?.let {
                // The user parameter is read when the user taps, not when the dialog is built.
                val intent = WebViewActivity.createIntent(this.requireActivity(), "https://app.example/insurance?rel=app_plan_popup_android", "popup_after_plan_create", userUseCase.getUserParamForWebView())
                startActivity(intent)
                this.dismiss()
            }
        }

        return dialog
    }

    companion object {
        const val URL = "https://app.example/insurance?rel=plan_popup"

        fun show(fragmentManager: FragmentManager) {
            InsurancePopUpAfterCreatePlanDialogFragment().show(fragmentManager, "InsurancePopUpAfterCreatePlanDialogFragment")
        }
    }
}
