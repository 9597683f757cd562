/*
 * Shows a non-cancelable form dialog where the user picks a gender from a single-choice list and a
 * birth date from a date picker, then submits both through ProfileViewModel. Clicks wired in
 * bindView call into the view model, and subscribeUi writes its observed values back into the
 * views and reacts to one-off view events such as progress, picker, toast and dismiss. The birth
 * date leaves as epoch seconds for the picker and returns through onSetDate as a Date in
 * milliseconds. onCreateDialog must set the binding before bindView and subscribeUi run, since
 * both dereference it, and onDestroyView clears it along with any open progress dialog.
 */
package jp.co.cymefen.view.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormDialogBinding
import date.DateRange
import app.extension.showErrorToast
import app.extension.showToast
import helper.PremiumStatusFormatter
import jp.co.cymefen.util.inflateFragmentDialog
import jp.co.cymefen.view.customview.ProgressDialog
import res.ArrayIds
import app.res.ResourceIds
import app.viewmodel.ProfileViewModel
import java.util.Date

@AndroidEntryPoint
class GenderAndBirthdayDialogFragment : Hilt_GenderAndBirthdayDialogFragment(), DatePickerDialogFragment.OnDateSetListener {

    /**
     * viewModels() scopes the view model to this fragment, so its state lasts as long as the
     * fragment.
     */
    private val viewModel: ProfileViewModel by viewModels()
    private var _binding: FormDialogBinding? = null
    /**
     * Null means no progress dialog is showing; the field keeps ShowProgress from stacking dialogs
     * and lets HideProgress and onDestroyView dismiss the current one.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Throws if read before onCreateDialog sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private fun bindView() {
        binding.header.renderTitle(viewModel.title)
        binding.header.onDismiss = { dismiss() }
        binding.hintText.text = viewModel.message
        // With no key listener the keyboard cannot edit the field, so its text changes only
        // through the gender list opened on click and the gender observer.
        binding.emailInput.keyListener = null
        binding.emailInput.setOnClickListener { showGenderSelectDialog() }

        binding.checkboxMiddle.setPaddingVerticalDp(4)
        binding.checkboxMiddle.setOnClickListener { viewModel.toggleGenderExpanded() }
        binding.nameInput.keyListener = null
        // The picker is not opened here; it appears when state emits ShowDateOfBirthPicker,
        // handled in subscribeUi.
        binding.nameInput.setOnClickListener { viewModel.showDatePicker() }
        binding.checkboxBottom.setPaddingVerticalDp(4)
        binding.checkboxBottom.setOnClickListener { viewModel.toggleBirthdayExpanded() }
        binding.checkboxTop.setPaddingVerticalDp(4)
        binding.checkboxTop.setOnClickListener { viewModel.toggleBirthYearExpanded() }

        binding.submitButton.setOnClickListener { viewModel.submitProfile() }
    }

    private fun showDateOfBirthPickerDialog(initialDate: Date) {
        // Date.time is in milliseconds and integer division drops the remainder, so 1500123 ms
        // becomes 1500 s; onSetDate multiplies by 1000, so the sub-second part is lost on the
        // round trip.
        val timeInSeconds = initialDate.time / 1000
        val dialog = DatePickerDialogFragment.newInstance(
            timeInSeconds,
            1,
            DateRange.minDate(),
            DateRange.maxDate(),
            pickerStyle = 2
        )
        // Using childFragmentManager makes the picker a child of this dialog fragment.
        dialog.show(childFragmentManager, dialog.tag)
    }

    @SuppressLint("CheckResult")
    private fun showGenderSelectDialog() {
        // The same list index serves as the initial selection and is read back in the selection
        // callback.
        val genders = resources.getStringArray(ArrayIds.genders).toList()
        // Preselect the entry whose value matches the current gender, or none (-1)
        val previousGender = genders.withIndex().firstOrNull { (_, value) -> PremiumStatusFormatter.genderValue(requireContext(), value) == viewModel.gender.value }?.index ?: -1

        val builder = MaterialDialog(requireContext())
        builder.title(ResourceIds.genderDialogTitle)
        builder.listItemsSingleChoice(
            items = genders,
            initialSelection = previousGender
        ) { _, which, _ ->
            val selectedGender = PremiumStatusFormatter.genderValue(builder.context, genders[which]) ?: return@listItemsSingleChoice
            viewModel.setGenderInput(selectedGender)
        }
        builder.positiveButton(android.R.string.ok)
        builder.negativeButton(android.R.string.cancel)
        builder.show()
    }

    private fun subscribeUi() {
        with(viewModel) {
            gender.observe(this@GenderAndBirthdayDialogFragment) { gender ->
                binding.emailInput.setText(PremiumStatusFormatter.genderLabel(requireContext(), gender))
            }
            genderExpanded.observe(this@GenderAndBirthdayDialogFragment) { expanded ->
                binding.checkboxMiddle.checked = !expanded
            }
            birthDateText.observe(this@GenderAndBirthdayDialogFragment) { dateText ->
                binding.nameInput.setText(dateText)
            }
            birthYearText.observe(this@GenderAndBirthdayDialogFragment) { yearText ->
                binding.nameInput.hint = yearText
            }
            birthdayExpanded.observe(this@GenderAndBirthdayDialogFragment) { expanded ->
                binding.checkboxBottom.checked = !expanded
            }
            birthYearExpanded.observe(this@GenderAndBirthdayDialogFragment) { expanded ->
                binding.checkboxTop.checked = !expanded
            }
            submitEnabled.observe(this@GenderAndBirthdayDialogFragment) { enabled ->
                binding.submitButton.isEnabled = enabled
            }
        }
        viewModel.state.observe(this) { event ->
            when (event) {
                is ProfileViewModel.ViewEvent.ShowProgress -> {
                    // A repeated ShowProgress while one is already showing is ignored.
                    if (progressDialog != null) return@observe
                    progressDialog = ProgressDialog(requireContext()).show(ResourceIds.progressMessage)
                }
                is ProfileViewModel.ViewEvent.HideProgress -> {
                    // HideProgress with no dialog showing does nothing.
                    val dialog = progressDialog ?: return@observe
                    dialog.dismiss()
                    progressDialog = null
                }
                is ProfileViewModel.ViewEvent.ShowDateOfBirthPicker -> {
                    showDateOfBirthPickerDialog(event.initialDate)
                }
                is ProfileViewModel.ViewEvent.SubmitSuccess -> {
                    requireContext().showToast(ResourceIds.toastMessage)
                }
                is ProfileViewModel.ViewEvent.ShowErrorToast -> {
                    requireContext().showErrorToast(event.throwable)
                }
                is ProfileViewModel.ViewEvent.Dismiss -> {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        _binding = inflateFragmentDialog(dialog) { inflater, parent, attachToParent ->
            FormDialogBinding.inflate(inflater, parent, attachToParent)
        }
        // Together with isCancelable = false in show, back presses and outside taps cannot close
        // the dialog; it closes through the header's dismiss action or the Dismiss event.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        bindView()
        subscribeUi()
        subscribeBus()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on, binding throws, so no code may touch it after the view is destroyed.
        _binding = null
        // Dismissed here so the progress dialog does not outlive this fragment's view.
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onSetDate(epochSeconds: Long, id: Int, tag: String?) {
        // Picker seconds go back to milliseconds, e.g. 1500 becomes Date(1500000).
        viewModel.setBirthDateInput(Date(epochSeconds * 1000))
    }

    companion object {
        const val TAG = "GenderAndBirthdayDialogFragment"
        fun show(manager: FragmentManager, title: String, message: String) {
            // The title and message are stored in the arguments under "title" and "message";
            // bindView shows viewModel.title and viewModel.message.
            val args = Bundle().apply {
                putString("title", title)
                putString("message", message)
            }
            val dialog = GenderAndBirthdayDialogFragment().apply {
                arguments = args
                isCancelable = false
            }
            val transaction = manager.beginTransaction()
            transaction.add(dialog, TAG)
            // commit() schedules the transaction, so the dialog appears once the manager runs it,
            // not when this returns.
            transaction.commit()
        }
    }
}
