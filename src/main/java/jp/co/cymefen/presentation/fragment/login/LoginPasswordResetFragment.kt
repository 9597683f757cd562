/*
 * A screen where the user enters an email or phone number and requests a password reset. Text
 * changes enable the button through e0_2.b and can append a suggested domain. Tapping the button
 * sends the text to userUseCase.o0 while a progress indicator shows. Success opens a dialog whose
 * button calls b1 on the activity's fragment manager, and failure puts an error on the input
 * layout. binding is assigned in onCreateView before bindView wires the listeners, so that order
 * must hold.
 */
package jp.co.cymefen.presentation.fragment.login

import K5.a_2

import N5.H_2
import N5.N_2

import R5.D5_2

import W5.e0_2
import W5.x_2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.view.RidgeDialog

import o5.b_2

class LoginPasswordResetFragment : Hilt_LoginPasswordResetFragment() {
    /**
     * This is assigned in onCreateView before bindView runs, and reading it earlier throws.
     */
    private lateinit var binding: D5_2

    @Inject
    lateinit var userUseCase: u0_2

    private fun bindView() {
        binding.C.D.setText(N_2.ci)
        binding.C.B.setOnClickListener { activity?.onBackPressedDispatcher?.k() }
        binding.E.addTextChangedListener(x_2.b(
            requireContext(),
            object : x_2.b_2 {
                @SuppressLint("SetTextI18n")
                override fun getResult(domain: String) {
                    // The suggested domain is appended to the current text, and the cursor then
                    // moves to the end, or to 0 if the text is null.
                    binding.E.setText("${binding.E.text}$domain")
                    binding.E.setSelection(binding.E.text?.length ?: 0)
                }
            },
            object : x_2.c_2 {
                override fun onChanged(text: String?) {
                    // The button is enabled only while e0_2.b accepts the current text.
                    val isButtonEnable = e0_2.b(text)
                    binding.B.isEnabled = isButtonEnable
                }
            }
        ))
        // The text is read at tap time, so the request uses whatever the field holds then.
        binding.B.setOnClickListener { clickResetButton("${binding.E.text}") }
    }

    private fun clickResetButton(emailOrPhoneNumber: String) {
        showProgress()

        // The chain is registered in disposables. Both handlers dismiss the progress shown above
        // before doing anything else.
        disposables.a(userUseCase.o0(emailOrPhoneNumber)
            .m0(a_2.c())
            .X(b_2.e())
            .j0({
                dismissProgress()
                // The error state is cleared only after the dialog is shown.
                showCompleteDialog(it.message, emailOrPhoneNumber)
                binding.F.run {
                    isErrorEnabled = false
                }
            }, {
                dismissProgress()
                binding.F.run {
                    // The message depends only on e0_2.a applied to the submitted text, not on the
                    // failure that occurred.
                    error = if (e0_2.a(emailOrPhoneNumber)) getString(N_2.O8) else getString(N_2.S8)
                    isErrorEnabled = true
                }
            }))
    }

    private fun showCompleteDialog(message: String?, emailOrPhoneNumber: String) {
        // This uses the same e0_2.a test as the error path, so both outcomes branch on the same
        // check of the input.
        val title = if (e0_2.a(emailOrPhoneNumber)) N_2.He else N_2.Ie
        val dialog = RidgeDialog(requireActivity())
        dialog.icon(H_2.l0)
        dialog.title(title)
        dialog.message(message = message)
        dialog.positiveButton(N_2.g2) { activity?.supportFragmentManager?.b1() }
        dialog.cancelOnTouchOutside(false)
        dialog.cancelable(false)
        dialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = D5_2.b0(inflater, container, false)
        bindView()
        return binding.v()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs once the view exists and passes the email field to W5.H_2.c.
        W5.H_2.c(binding.E)
    }

    companion object {
        fun createInstance(): Fragment {
            // It takes no arguments, and the fragment reads no bundle.
            return LoginPasswordResetFragment()
        }
    }
}
