/*
 * Shows a bottom sheet with a ten-key pad for entering a whole-number amount of domo to send to
 * the user passed in the arguments, capped at the available balance of the current point account.
 * setupDialog inflates the binding, expands the sheet, starts loading the point account and wires
 * the keys. Each key press runs through input or inputDelete, which read the on-screen label as
 * the current value, write it back through setCurrentInputDomo and refresh the remaining-balance
 * footer. The submit and close buttons hand the entered amount to the onSubmit or onClose
 * callbacks set by show, then dismiss.
 */
package jp.co.cymefen.view.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ProfileHeaderBinding3
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.extension.requireSerializable
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DisplayFormatter
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds
import app.res.ResourceIdsQuaternary

@AndroidEntryPoint
class DomoTenKeyUiBottomSheetDialogFragment : Hilt_DomoTenKeyUiBottomSheetDialogFragment() {

    /**
     * Set in setupDialog and cleared in onDestroyView; binding throws if it is read outside that
     * span.
     */
    private var _binding: ProfileHeaderBinding3? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var userUseCase : UserUseCase

    @Inject
    lateinit var domoUseCase : DomoUseCase

    /**
     * Stays null until load finishes, and while it is null the key presses do nothing and the
     * footer shows "-".
     */
    private var pointAccount: PointAccount? = null

    var onSubmit: ((Int) -> Unit)? = null
    var onClose: ((Int) -> Unit)? = null

    override fun getTheme(): Int {
        return ResourceIdsQuaternary.bottomSheetDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = ProfileHeaderBinding3.inflate(LayoutInflater.from(context))

        dialog.setContentView(binding.root)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        load()
        setupView(requireArguments().requireSerializable("user") as User)
    }

    private fun getCurrentInputDomo(): Int {
        // Commas are stripped so that a grouped label such as "1,234" parses as 1234; an empty or
        // non-numeric label counts as 0.
        val text = binding.labelText.text.toString().replace(",", "")
        return try {
            text.toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    // Appends the digit to the current input, capped at the available balance
    private fun input(number: Int) {
        if (pointAccount == null) return

        val domoNum = getCurrentInputDomo()
        // When the value is 0 the digit replaces it instead of being appended, so no leading zero
        // builds up: 12 then 3 gives "123", which is 123.
        val input = if (domoNum == 0) {
            number
        } else {
            "$domoNum$number".toInt()
        }

        // The cap makes an over-long entry snap to the balance: with 100 available, 123 is shown
        // as 100.
        setCurrentInputDomo(min(input, pointAccount?.availableAmount ?: 0))
        setBalanceText()
    }

    // Removes the last digit of the current input
    private fun inputDelete() {
        if (pointAccount == null) return

        val domoNum = getCurrentInputDomo()
        // Single-digit values drop to 0; otherwise the last digit is cut, so 123 becomes 12.
        val input = if (domoNum < 10) {
            0
        } else {
            domoNum.toString().dropLast(1).toInt()
        }

        setCurrentInputDomo(input)
        setBalanceText()
    }

    private fun load() {
        // Any failure while loading shows an error toast and closes the sheet, since input is
        // blocked without an account.
        val exceptionHandler = CoroutineExceptionHandler { _, error ->
            requireActivity().showErrorToast(error)
            dismiss()
        }
        lifecycleScope.launch(exceptionHandler) {
            pointAccount = domoUseCase.refreshPointAccount()
            setBalanceText()
        }
    }

    private fun setBalanceText() {
        if (pointAccount == null) {
            binding.footerText.text = "-"
            return
        }

        val amount = pointAccount!!.availableAmount
        val inputPt = getCurrentInputDomo()
        // Shows what would be left after this amount: 500 available with 120 entered gives 380.
        binding.footerText.text = DisplayFormatter.formatCount(amount - inputPt)
    }

    private fun setCurrentInputDomo(domoNum: Int) {
        // Submit is enabled only for a nonzero amount, and this runs even when the label is not
        // rewritten.
        binding.secondaryButton.isEnabled = domoNum != 0
        if (getCurrentInputDomo() == domoNum) return

        binding.labelText.text = DisplayFormatter.formatCount(domoNum)
    }

    private fun setupView(user: User) {
        binding.primaryButton.setOnClickListener {
            // Closing still reports the amount typed so far.
            onClose?.invoke(getCurrentInputDomo())
            dismiss()
        }
        binding.leftAvatar.setUser(userUseCase.requireUser())
        binding.rightAvatar.setUser(user)
        binding.hintText.text = getString(ResourceIds.tenKeyUserNameFormat, user.name)

        binding.detailText.setOnClickListener { input(1) }
        binding.infoText.setOnClickListener { input(2) }
        binding.timeText.setOnClickListener { input(3) }
        binding.countText.setOnClickListener { input(4) }
        binding.statusText.setOnClickListener { input(5) }
        binding.dateText.setOnClickListener { input(6) }
        binding.valueText.setOnClickListener { input(7) }
        binding.noteText.setOnClickListener { input(8) }
        binding.captionText.setOnClickListener { input(9) }
        // nameText is the 0 key and frameContainer is the delete key.
        binding.nameText.setOnClickListener { input(0) }
        binding.frameContainer.setOnClickListener { inputDelete() }

        binding.secondaryButton.isEnabled = false
        binding.secondaryButton.setOnClickListener {
            // Disabled before the callback so that a second tap cannot submit again while the
            // sheet is closing.
            binding.secondaryButton.isEnabled = false
            onSubmit?.invoke(getCurrentInputDomo())
            dismiss()
        }

        setBalanceText()
    }

    companion object {
        /**
         * The user goes into the arguments bundle, while the callbacks are only assigned to this
         * instance's fields.
         */
        fun show(fragmentManager: FragmentManager, user: User, onSubmit: ((inputDomo: Int) -> Unit)?, onClose: ((inputDomo: Int) -> Unit)?) {
            val args = Bundle()
            args.putSerializable("user", user)
            val fragment = DomoTenKeyUiBottomSheetDialogFragment().apply {
                arguments = args
                this.onSubmit = onSubmit
                this.onClose = onClose
            }
            fragment.show(fragmentManager, fragment.tag)
        }
    }
}
