/*
 * Shows the login-method list for one login flow and sets up the header, sign-up notice and footer
 * for sign-in, sign-up or guest-update mode. The mode comes from a serialized LoginFlowState in
 * the fragment arguments. The hosting activity must implement OnLoginListener. A tapped method, a
 * resumed previous login and the guest dialog's positive button all pass that same state object
 * back to it. initialLoginMethod is written into the state just before each method hand-off. Once
 * the view exists, the previous login status can start a method or open the guest dialog, at most
 * once per fragment instance.
 */
package jp.co.cymefen.presentation.fragment.login

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import N5.H_2
import N5.N_2

import R5.Z4

import W5.B0_2

import d6.f_2

import e6.b_2

import jp.co.cymefen.domain.usecase.C_2
import jp.co.cymefen.domain.usecase.l0_2
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.LoginMethodAdapter
import jp.co.cymefen.presentation.model.LoginFlowState
import jp.co.cymefen.presentation.view.RidgeDialog

@AndroidEntryPoint
class LoginListFragment : Hilt_LoginListFragment() {
    @Inject
    lateinit var termUseCase: l0_2

    @Inject
    lateinit var loginUseCase: C_2

    private lateinit var binding: Z4

    /**
     * Lazy, so the first read must come after arguments exist (set by start). requireArguments
     * throws without them, and the cast fails if the key holds another type.
     */
    private val loginFlowState: LoginFlowState by lazy {
        f_2.g(requireArguments(), "login_flow_state") as LoginFlowState
    }

    /**
     * Sign-in mode gets the sign-in list and every other mode gets the sign-up list. On a tap,
     * sign-up mode first logs the method's event name through b_2, then the method is stored in
     * the shared state and forwarded.
     */
    private val adapter: LoginMethodAdapter by lazy {
        LoginMethodAdapter(
            requireContext(),
            loginFlowState.isSignIn,
            if (loginFlowState.isSignIn) LoginMethod.signInMethodList else LoginMethod.signUpMethodList
        ) { method ->
            if (loginFlowState.isSignUp) {
                b_2.a(requireContext()).Q1(method.eventMethodName)
            }
            loginFlowState.initialLoginMethod = method
            callback?.onClickLoginMethod(loginFlowState)
        }
    }

    private var callback: OnLoginListener? = null
    /**
     * Lives on the fragment, not the view, so a view recreated from the back stack does not
     * relaunch the last method a second time.
     */
    private var isAlreadyCheckedLastLoginStatus = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach means a listener is present while attached. onDetach clears it so the
        // activity is not held after detach.
        if (context is OnLoginListener) callback = context
        else throw IllegalStateException("The parent activity must set OnLoginListener.")
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startLastLoginMethodIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bindView needs this binding, and it also creates the lazy adapter, which calls
        // requireContext and so needs the fragment attached.
        binding = Z4.b0(inflater, container, false)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        bindView()

        return binding.root
    }

    private fun bindView() {
        binding.recyclerView.adapter = adapter

        binding.loginHeader.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.guestSignUpButton.setOnClickListener { showDialogForTryGuestSignUp() }
        binding.helpButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(requireContext(), "https://help.site.example/hc/ja/sections/900000174923"))
        }

        // The click lambda below switches on these same keys. Key 0 opens the terms page and key 1
        // opens the privacy page.
        val spanList = SparseIntArray().apply {
            append(0, N_2.Wk)
            append(1, N_2.Vk)
        }
        binding.termsTextView.text = B0_2.c(requireContext(), N_2.Uk, spanList) {
            when (it) {
                0 -> startActivity(WebViewActivity.createIntent(requireContext(), "https://site.example/terms"))
                1 -> startActivity(WebViewActivity.createIntent(requireContext(), "https://site.example/terms/privacy"))
            }
        }
        // Without LinkMovementMethod, clickable spans in a TextView do not react to taps.
        binding.termsTextView.movementMethod = LinkMovementMethod.getInstance()

        // Only the first matching flag renders. If no flag is set, the header, notice and footer
        // keep their layout defaults.
        when {
            loginFlowState.isSignUp -> renderSignUp()
            loginFlowState.isSignIn -> renderSignIn()
            loginFlowState.isGuestUpdate -> renderGuestUpdate()
        }
    }

    private fun renderSignIn() {
        binding.loginHeader.title.setText(N_2.Qk)
        binding.loginHeader.subtitle.visibility = View.VISIBLE

        // An empty stored email picks the generic subtitle. Otherwise the email is formatted into
        // the N_2.Ri string.
        val email = loginUseCase.o()
        if (email.isEmpty()) {
            binding.loginHeader.subtitle.setText(N_2.Rk)
        } else {
            binding.loginHeader.subtitle.text = getString(N_2.Ri, email)
        }
        binding.signUpNotice.visibility = View.GONE
        binding.footer.visibility = View.VISIBLE
    }

    private fun renderSignUp() {
        binding.loginHeader.title.setText(N_2.Zh)
        binding.loginHeader.subtitle.setText(N_2.Xk)
        binding.loginHeader.subtitle.visibility = View.VISIBLE
        binding.signUpNotice.visibility = View.VISIBLE
        binding.footer.visibility = View.GONE
    }

    /**
     * Same header as sign-up, but both the sign-up notice and the footer stay hidden.
     */
    private fun renderGuestUpdate() {
        binding.loginHeader.title.setText(N_2.Zh)
        binding.loginHeader.subtitle.setText(N_2.Xk)
        binding.loginHeader.subtitle.visibility = View.VISIBLE
        binding.signUpNotice.visibility = View.GONE
        binding.footer.visibility = View.GONE
    }

    private fun showDialogForTryGuestSignUp() {
        // Logged every time the dialog opens, including when status 7 opens it automatically.
        b_2.a(requireContext()).Q1("guest")
        val dialog = RidgeDialog(requireContext())
        dialog.icon(H_2.J0)
        dialog.title(N_2.Z7)
        dialog.message(N_2.X7)
        dialog.positiveButton(N_2.Y7) {
            callback?.startGuestSignInOrSignUp(loginFlowState)
        }
        dialog.negativeButton(N_2.G1)
        dialog.show()
    }

    private fun startLastLoginMethodIfNeeded() {
        if (isAlreadyCheckedLastLoginStatus) {
            return
        }

        // Returns before the flag is set, so guest-update mode never uses up the check.
        if (loginFlowState.isGuestUpdate) {
            return
        }

        isAlreadyCheckedLastLoginStatus = true
        val lastLoginStatus = loginFlowState.lastLoginStatus
        // Statuses that resume their login method directly; 7 offers the guest sign-up dialog
        if (
            lastLoginStatus == 2 ||
            lastLoginStatus == 4 ||
            lastLoginStatus == 6 ||
            lastLoginStatus == 5 ||
            lastLoginStatus == 3
        ) {
            // The status maps to a method, then takes the same hand-off path as a manual tap but
            // skips the sign-up event logging.
            loginFlowState.initialLoginMethod = LoginMethod.getLoginMethod(lastLoginStatus)
            callback?.onClickLoginMethod(loginFlowState)
        } else if (lastLoginStatus == 7) {
            showDialogForTryGuestSignUp()
        }
    }

    companion object {
        /**
         * Supplies the only argument that loginFlowState reads. A fragment built with the bare
         * constructor throws on that first read.
         */
        fun start(state: LoginFlowState): LoginListFragment {
            val args = Bundle().apply {
                putSerializable("login_flow_state", state)
            }

            return LoginListFragment().also { it.arguments = args }
        }
    }
}
