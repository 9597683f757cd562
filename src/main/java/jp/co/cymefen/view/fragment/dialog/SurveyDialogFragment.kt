/*
 * Presents one survey question in a non-cancelable dialog and forwards option taps to
 * SurveyViewModel. onCreateDialog inflates the layout before wiring clicks and LiveData observers,
 * so binding already exists when bindView and subscribeUi run. The view model decides which
 * question is shown, which options look selected and whether confirm is enabled. It also sends
 * progress, error and dismiss events, and the dialog only renders what it receives.
 */
package jp.co.cymefen.view.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DialogListBinding
import app.extension.showErrorToast
import jp.co.cymefen.domain.entity.SurveyQuestion
import jp.co.cymefen.util.inflateFragmentDialog
import jp.co.cymefen.view.adapter.recyclerview.SurveyQuestionOptionBaseAdapter
import jp.co.cymefen.view.adapter.recyclerview.SurveyQuestionOptionMultipleAnswersAdapter
import jp.co.cymefen.view.adapter.recyclerview.SurveyQuestionOptionSingleAnswerAdapter
import jp.co.cymefen.view.customview.ProgressDialog
import app.res.ResourceIds
import app.viewmodel.SurveyViewModel

@AndroidEntryPoint
class SurveyDialogFragment : Hilt_SurveyDialogFragment() {
    private var _binding: DialogListBinding? = null
    /**
     * Set in onCreateDialog and cleared in onDestroyView; access outside that span throws.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<SurveyViewModel>()

    /**
     * At most one progress dialog is kept at a time.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity()).also { dialog ->
            _binding = inflateFragmentDialog(dialog) { inflater, container, attachToParent ->
                DialogListBinding.inflate(inflater, container, attachToParent)
            }
            // Together with isCancelable in show, back presses and outside taps do not close the
            // dialog. It closes through the header's dismiss action or a Dismiss event.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            bindView()
            subscribeUi()
            subscribeBus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

        // Dismissed here so that a progress dialog still on screen does not outlive the fragment's
        // view.
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun bindView() {
        binding.header.onDismiss = {
            dismiss()
        }

        binding.itemList.layoutManager = LinearLayoutManager(requireContext())

        binding.confirmButton.setOnClickListener {
            viewModel.submit()
        }
    }

    /**
     * Adapters report a tap as the option position plus its new selected state. The view model
     * decides the resulting selection, which comes back through selectedAnswers.
     */
    private fun setItemSelection(position: Int, selected: Boolean) = viewModel.selectAnswer(position, selected)

    private fun subscribeUi() {

        viewModel.question.observe(this) { question ->
            if (question == null) return@observe
            binding.header.renderTitle(question.questionTitle)
            binding.messageText.text = question.questionText

            // A new adapter replaces the old one each time question emits. The NONE option type
            // has no option list to show, so it throws instead of rendering.
            val adapter = when (question.optionType) {
                SurveyQuestion.OptionType.SINGLE_ANSWER -> SurveyQuestionOptionSingleAnswerAdapter(question) { position, selected -> setItemSelection(position, selected) }
                SurveyQuestion.OptionType.MULTIPLE_ANSWERS -> SurveyQuestionOptionMultipleAnswersAdapter(question) { position, selected -> setItemSelection(position, selected) }
                SurveyQuestion.OptionType.NONE -> throw IllegalArgumentException("Invalid questionType")
            }

            binding.itemList.adapter = adapter
        }

        // Ignored while no option adapter is attached, for example if selections emit before the
        // first question. A null list is shown as no selection.
        viewModel.selectedAnswers.observe(this) { selectedAnswers ->
            (binding.itemList.adapter as? SurveyQuestionOptionBaseAdapter) ?: return@observe
            (binding.itemList.adapter as SurveyQuestionOptionBaseAdapter).selectedOptionIndexes = selectedAnswers ?: listOf()
        }

        // A null value counts as disabled.
        viewModel.submitEnabled.observe(this) { isEnabled ->
            binding.confirmButton.isEnabled = isEnabled == true
        }

        viewModel.events.observe(this) { event ->
            when (event) {
                is SurveyViewModel.SurveyViewEvent.ShowProgress -> {
                    // Repeated ShowProgress events without a HideProgress in between keep the
                    // existing dialog rather than stacking another one.
                    if (progressDialog != null) return@observe
                    progressDialog = ProgressDialog(requireContext()).show(ResourceIds.loading)
                }
                is SurveyViewModel.SurveyViewEvent.HideProgress -> {
                    progressDialog?.let {
                        it.dismiss()
                        progressDialog = null
                    }
                }
                is SurveyViewModel.SurveyViewEvent.ShowErrorToast -> {
                    requireContext().showErrorToast(event.throwable)
                }
                is SurveyViewModel.SurveyViewEvent.Dismiss -> {
                    dismiss()
                }
            }
        }
    }

    companion object {
        const val TAG = "SurveyDialogFragment"

        /**
         * The review id is stored under the "id" argument key. The fragment is added by TAG
         * without a container view, so it appears only as a dialog.
         */
        fun show(manager: FragmentManager, reviewId: Long) {
            val arguments = Bundle().apply {
                putLong("id", reviewId)
            }
            val fragment = SurveyDialogFragment().apply {
                this.arguments = arguments
                // Makes the DialogFragment itself refuse cancellation, matching the flags set on
                // the Dialog in onCreateDialog.
                this.isCancelable = false
            }
            manager.beginTransaction().add(fragment, TAG).commit()
        }
    }
}
