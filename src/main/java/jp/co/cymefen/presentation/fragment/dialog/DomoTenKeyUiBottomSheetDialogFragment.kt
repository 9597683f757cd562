/*
 * A bottom sheet where the user types a whole amount for a given User on a digit keypad, capped at
 * the loaded PointAccount's availableAmount, and hands it back through onSubmit or onClose. show
 * puts the User into the arguments and sets both callbacks on the new instance. setupDialog
 * inflates the binding, expands the sheet, starts load() to fetch the account asynchronously, then
 * wires the keys. The amount is kept only as text in binding.T, and each key press reparses,
 * clamps and rewrites it. The balance shows "-" until the account arrives, and the keys do nothing
 * before then.
 */
package jp.co.cymefen.presentation.fragment.dialog

import K5.a_2

import N5.N_2
import N5.O_2

import R5.H4_2

import W5.y_2

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.c_2

import d6.f_2
import d6.h_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.o_2
import jp.co.cymefen.domain.usecase.u0_2

import kotlin.math.min

import o5.b_2

import s5.e_2

@AndroidEntryPoint
class DomoTenKeyUiBottomSheetDialogFragment : Hilt_DomoTenKeyUiBottomSheetDialogFragment() {

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            user: User,
            onSubmit: ((domoCount: Int) -> Unit)?,
            onClose: ((currentInputDomo: Int) -> Unit)?
        ) {
            val args = Bundle()
            args.putSerializable("user", user)
            DomoTenKeyUiBottomSheetDialogFragment().apply {
                arguments = args
                this.onSubmit = onSubmit
                this.onClose = onClose
                show(fragmentManager, tag)
            }
        }

    }

    private lateinit var binding: H4_2
    var onSubmit: ((domoCount: Int) -> Unit)? = null
    var onClose: ((currentInputDomo: Int) -> Unit)? = null

    @Inject
    lateinit var domoUseCase: o_2

    @Inject
    lateinit var userUseCase: u0_2

    private var pointAccount: PointAccount? = null

    override fun getTheme(): Int {
        return O_2.b
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The binding must be assigned before load(), because load's success handler writes to it
        // through setBalanceText.
        binding = H4_2.b0(LayoutInflater.from(context))
        dialog.setContentView(binding.v())
        (dialog as? c_2)?.i()?.state = BottomSheetBehavior.STATE_EXPANDED

        load()

        val user = f_2.g(requireArguments(), "user") as User
        setupView(user)
    }

    private fun load() {
        disposables.a(
            domoUseCase.h()
                .m0(a_2.c())
                .X(b_2.e())
                .j0(e_2 { account: PointAccount ->
                    pointAccount = account
                    // Redraws the remaining balance, minus anything already typed, once the
                    // account is known.
                    setBalanceText()
                }, e_2 { e: Throwable ->
                    h_2.a(requireActivity(), e)
                    // After the error is passed to h_2.a, the sheet closes because there is no
                    // balance to cap input against.
                    dismiss()
                })
        )
    }

    private fun setupView(user: User) {
        binding.B.setOnClickListener {
            // Whatever has been typed so far goes to onClose even though it was never submitted.
            onClose?.invoke(getCurrentInputDomo())
            dismiss()
        }

        binding.E.setUser(userUseCase.y0())
        binding.F.setUser(user)
        binding.U.text = getString(N_2.v5, user.name)

        binding.H.setOnClickListener { input(1) }
        binding.I.setOnClickListener { input(2) }
        binding.J.setOnClickListener { input(3) }
        binding.K.setOnClickListener { input(4) }
        binding.L.setOnClickListener { input(5) }
        binding.M.setOnClickListener { input(6) }
        binding.N.setOnClickListener { input(7) }
        binding.O.setOnClickListener { input(8) }
        binding.P.setOnClickListener { input(9) }
        binding.G.setOnClickListener { input(0) }
        binding.Q.setOnClickListener { inputDelete() }

        binding.C.apply {
            // Submit starts disabled, and setCurrentInputDomo enables it only for a non-zero
            // amount.
            isEnabled = false
            setOnClickListener {
                // Disabling it before invoking onSubmit stops a second tap from submitting again
                // before dismiss takes effect.
                isEnabled = false
                onSubmit?.invoke(getCurrentInputDomo())
                dismiss()
            }
        }

        setBalanceText()
    }

    private fun setBalanceText() {
        pointAccount?.let { account ->
            binding.V.text = y_2.a_6.b(account.availableAmount - getCurrentInputDomo())
        } ?: run {
            binding.V.text = "-"
        }
    }

    private fun getCurrentInputDomo(): Int {
        // Commas are stripped before parsing, and empty or unparsable text counts as 0.
        return binding.T.text.toString().replace(",", "").toIntOrNull() ?: 0
    }

    private fun setCurrentInputDomo(domo: Int) {
        binding.C.isEnabled = (domo != 0)
        // The button state above is updated even when the text is already equal and left alone.
        if (getCurrentInputDomo() == domo) return

        binding.T.text = y_2.a_6.b(domo)
    }

    // Appends the digit to the current input, capped at the available balance.
    private fun input(num: Int) {
        // The keys are ignored until the account loads, so the cap is always known.
        val account = pointAccount ?: return
        val currentInputDomo = getCurrentInputDomo()
        // For example, 12 typed plus digit 5 gives "125", which is 125. With availableAmount 100
        // the min below stores 100. Starting from 0, the digit replaces it, so no leading zero can
        // build up.
        val nextDomo = if (currentInputDomo == 0) num else "$currentInputDomo$num".toInt()
        setCurrentInputDomo(min(nextDomo, account.availableAmount))
        setBalanceText()
    }

    private fun inputDelete() {
        if (pointAccount == null) return
        val currentInputDomo = getCurrentInputDomo()
        // Single-digit amounts clear to 0, because dropLast would leave an empty string that toInt
        // cannot parse. For example, 125 becomes 12.
        if (currentInputDomo < 10) {
            setCurrentInputDomo(0)
        } else {
            setCurrentInputDomo(currentInputDomo.toString().dropLast(1).toInt())
        }
        setBalanceText()
    }

}
