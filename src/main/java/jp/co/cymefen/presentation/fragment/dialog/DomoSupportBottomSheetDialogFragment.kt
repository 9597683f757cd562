/*
 * Shows a bottom sheet that asks the user to confirm spending points on a support project. show
 * puts the project into the arguments and keeps the onSubmit callback on the instance. setupDialog
 * inflates the view, reads the project back and starts load, which fetches the point account
 * through domoUseCase. When the account arrives, setupView shows the available balance and the
 * project's point cost and wires the buttons. If the fetch fails, a toast is shown and the sheet
 * closes.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.AndroidEntryPoint
import fa.DomoSupportBottomSheetBinding
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.SupportProject
import la.DomoUseCase
import la.UserUseCase
import na.PointFormatter

@AndroidEntryPoint
class DomoSupportBottomSheetDialogFragment : Hilt_DomoSupportBottomSheetDialogFragment() {
    private lateinit var binding: DomoSupportBottomSheetBinding

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    /**
     * This is kept only on this instance, not in the arguments. It is invoked before dismiss when
     * the user confirms.
     */
    var onSubmit: (() -> Unit)? = null

    // ------------------------------------------------------------------
    // View
    // ------------------------------------------------------------------
    private fun load(project: SupportProject) {
        // subscribe on a background scheduler, deliver results on the main thread
        disposable.a(
            domoUseCase.fetchPointAccount()
                .f0(y9.a_2.c())
                .S(c9.b_2.c())
                .c0(
                    { account -> setupView(project, account) },
                    { e ->
                        RepositoryErrorBundle.showToast(requireActivity(), e)
                        // Without an account the sheet has nothing to show, so it closes after the
                        // error toast.
                        dismiss()
                    },
                ),
        )
    }

    private fun setupView(project: SupportProject, account: PointAccount) {
        binding.availableAmountTextView.setText(account.textAvailableAmount)
        binding.pointAmountTextView.setText(PointFormatter.format(project.supportProjectProduct.pointAmount))
        // This re-enables the submit button that setupDialog disabled, so the user can confirm
        // only after the balance has loaded.
        binding.submitButton.isEnabled = true

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.submitButton.setOnClickListener {
            onSubmit?.invoke()
            dismiss()
        }
    }

    // ------------------------------------------------------------------
    // Override
    // ------------------------------------------------------------------
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        binding = DomoSupportBottomSheetBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // The cast throws if the "project" argument is missing, so the sheet must be opened
        // through show.
        load(arguments?.getSerializable("project") as SupportProject)
        binding.submitButton.isEnabled = false
    }

    override fun getTheme(): Int {
        return R.style.DomoSendBottomSheetDialogTheme
    }

    companion object {
        fun show(fragmentManager: FragmentManager, project: SupportProject, onSubmit: (() -> Unit)?) {
            val dialog = DomoSupportBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("project", project)
            dialog.arguments = bundle
            dialog.onSubmit = onSubmit
            dialog.show(fragmentManager, dialog.tag)
        }
    }
}
