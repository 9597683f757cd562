/*
 * Collects a nickname as one step of a login flow and passes it back to the host activity inside
 * the LoginFlowState it was created with. Attaching fails unless the host implements
 * OnLoginListener, and creating the view fails unless the state has a login status. Each text
 * change enables the sign-up button only when NicknameValidator accepts the text. Pressing the
 * button asks TermUseCase for term agreement, and only a true result runs submit, which validates
 * again before calling onEnterNickname.
 */
package jp.co.cymefen.presentation.fragment.login

import ac.FragmentLoginFormNickNameBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import dagger.hilt.android.AndroidEntryPoint
import fc.LoginUseCase
import fc.TermUseCase
import hc.BrowserLauncher
import hc.KeyboardUtils
import hc.NicknameValidator
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.presentation.fragment.BaseFragment
import jp.co.cymefen.presentation.model.LoginFlowState
import pc.afterTextChanged
import pc.getSerializableCompat
import pc.setClickableText

@AndroidEntryPoint
class LoginFormNickNameFragment : BaseFragment() {
    private lateinit var binding: FragmentLoginFormNickNameBinding
    /**
     * Read lazily from arguments on first use; the key must match the one written in start.
     */
    private val loginFlowState by lazy { requireArguments().getSerializableCompat<LoginFlowState>("login_flow_state") }
    private var callback: OnLoginListener? = null
    @Inject
    lateinit var loginUseCase: LoginUseCase
    @Inject
    lateinit var termUseCase: TermUseCase

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnLoginListener) {
            callback = context
        } else {
            throw IllegalStateException("The parent activity must set OnClickListener.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginFormNickNameBinding.inflate(inflater, container, false)

        // Checked after inflating but before any listener is bound, so a state without a login
        // status never reaches bindView.
        if (!loginFlowState.hasLoginStatus) {
            throw IllegalStateException("Login Status is none.")
        }

        bindView()
        return binding.root
    }

    private fun bindView() {
        binding.signUpButton.run {
            setOnClickListener {
                termUseCase.confirm(disposable, object : TermUseCase.Callback {
                    override fun result(agreed: Boolean) {
                        // A false result shows a retry toast and submits nothing.
                        if (agreed) submit() else Toast.makeText(activity, R.string.please_try_again, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }

        binding.editNickname.run {
            afterTextChanged {
                // Null text is validated as an empty string.
                binding.signUpButton.isEnabled = NicknameValidator.isValid(binding.editNickname.text?.toString() ?: "")
            }
            // Shows one hint while the field has focus and another placeholder hint when it does
            // not.
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> binding.nicknameInputLayout.hint = if (hasFocus) getString(R.string.nickname) else getString(R.string.reception_nickname_holder) }
        }

        // Only a non-null, non-empty stored nickname is prefilled.
        loginUseCase.nickname?.let { nickname ->
            if (nickname.isNotEmpty()) binding.editNickname.setText(nickname)
        }

        // Open the keyboard shortly after the view has been created
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            KeyboardUtils.showKeyboard(binding.editNickname)
        }, 100)

        binding.signUpButton.setText(R.string.reception_sign_up)
        makeTermsText()
    }

    fun submit() {
        val nickname= binding.editNickname.text.toString()
        // The nickname is written to the state before validation, so an invalid value is stored
        // even though it is not forwarded.
        loginFlowState.nickname = nickname

        if (!NicknameValidator.isValid(nickname)) {
            Toast.makeText(context, R.string.invalid_nickname, Toast.LENGTH_SHORT).show()
            return
        }

        // Does nothing when the fragment has already been detached, because onDetach clears the
        // callback.
        callback?.onEnterNickname(loginFlowState)
    }

    private fun makeTermsText() {
        binding.termsTextView.setClickableText(R.string.reception_terms_desc, R.string.reception_terms) {
            BrowserLauncher.openUrl(requireActivity(), "https://app.example/terms")
        }
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    companion object {
        /**
         * Builds a new instance carrying the state under the same key that loginFlowState reads.
         */
        fun start(loginFlowState: LoginFlowState) =
            LoginFormNickNameFragment().apply {
                arguments = Bundle().apply { putSerializable("login_flow_state", loginFlowState) }
            }
    }
}
