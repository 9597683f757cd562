/*
 * Shows the list of login methods for a sign-in, sign-up or guest-update flow, driven by the
 * LoginFlowState that start puts into the arguments. onCreateView inflates the binding, and
 * bindView wires the adapter, back button, help title link and terms and privacy links. It then
 * picks one render method, which sets the toolbar texts and toggles the footer and content
 * container. Tapping a method writes it into the shared LoginFlowState and hands that state to the
 * host's OnLoginListener, while the guest button first asks for confirmation in a dialog. The
 * listener is held only between onAttach and onDetach, and the binding only between onCreateView
 * and onDestroyView.
 */
package jp.co.cymefen.view.fragment.login

import app.format.getLoginWayName
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.extension.requireSerializable
import app.res.DrawableIds
import res.Strings
import app.ui.binding.RecyclerLayoutBinding
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.TermsUseCase
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.LoginMethodAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.model.LoginFlowState

/**
 * ログイン選択画面のフラグメント
 */

@AndroidEntryPoint
class LoginListFragment : Hilt_LoginListFragment() {
    /**
     * Read lazily on first use. It fails if the fragment was not built through start, because
     * requireArguments throws when arguments are absent and the key must match the one written in
     * start.
     */
    private val loginFlowState: LoginFlowState by lazy { requireArguments().requireSerializable("login_flow_state") as LoginFlowState }
    /**
     * Built on first access from bindView, after onAttach, so requireContext and callback are
     * already available. Sign-in shows signInMethodList, and every other state, sign-up or guest
     * update, shows signUpMethodList.
     */
    private val adapter: LoginMethodAdapter by lazy {
        val context = requireContext()
        LoginMethodAdapter(
            context = context,
            isSignIn = loginFlowState.isSignIn,
            loginMethods = if (loginFlowState.isSignIn) {
                LoginMethod.signInMethodList
            } else {
                LoginMethod.signUpMethodList
            }
        ) {
            // Only sign-up flows log the tapped method. The LoginFlowState instance read from
            // arguments is mutated, so the chosen method travels inside it to the listener.
            if (loginFlowState.isSignUp) {
                AppAnalytics.getInstance(requireContext()).logSignupMethodClick(it.eventMethodName)
            }
            loginFlowState.loginMethod = it
            callback?.onClickLoginMethod(loginFlowState)
        }
    }

    private var _binding: RecyclerLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var loginUseCase: LoginUseCase
    @Inject
    lateinit var termUseCase: TermsUseCase

    /**
     * Set in onAttach and cleared in onDetach, so the fragment stops referencing the host after
     * detaching. Any click after that is dropped by the safe calls.
     */
    private var callback: OnLoginListener? = null

    companion object {
        /**
         * Creates the fragment with its required state. The bundle key must match the one that
         * loginFlowState reads back.
         */
        fun start(loginFlowState: LoginFlowState): LoginListFragment {
            val bundle = Bundle().apply {
                putSerializable("login_flow_state", loginFlowState)
            }
            return LoginListFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time when the host context does not implement the listener, instead of
        // silently losing every click later.
        if (context !is OnLoginListener) {
            throw IllegalStateException("The parent activity must set OnLoginListener.")
        }

        callback = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RecyclerLayoutBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        bindView()
        return binding.root
    }

    private fun bindView() {
        // Reading adapter here triggers its lazy construction.
        binding.recyclerView.adapter = adapter

        binding.toolbarInclude.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.actionButton.setOnClickListener {
            showDialogForGuestSignUp()
        }

        binding.titleText.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(
                    context = requireContext(),
                    url = "https://help.hikingapp.example/hc/ja/sections/900000174923",
                )
            )
        }

        // 0: 利用規約, 1: プライバシーポリシー
        val clickableItemArray = SparseIntArray().apply {
            // Keys 0 and 1 are the values the click lambda below receives and matches in its when
            // block.
            append(0, Strings.terms)
            append(1, Strings.privacyPolicy)
        }

        binding.subtitleText.apply {
            text = ClickableLinkHelper.buildClickableText(requireContext(), Strings.signUpDescription, clickableItemArray) {
                when (it) {
                    0 -> {
                        startActivity(
                            WebViewActivity.createIntent(
                                context = requireContext(),
                                url = "https://hikingapp.example/terms",
                            )
                        )
                    }
                    1 -> {
                        startActivity(
                            WebViewActivity.createIntent(
                                context = requireContext(),
                                url = "https://hikingapp.example/terms/privacy",
                            )
                        )
                    }
                }
            }
            // Without LinkMovementMethod, clickable spans in a TextView do not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        when {
            // Flags are checked in this order and the first true one wins. If none is true, no
            // render method runs and the layout keeps its inflated visibility.
            loginFlowState.isSignUp -> renderSignUp()
            loginFlowState.isSignIn -> renderSignIn()
            loginFlowState.isGuestUpdate -> renderGuestUpdate()
        }
    }

    /**
     * Guest update hides both the footer, which holds the guest action button, and the content
     * container.
     */
    private fun renderGuestUpdate() {
        binding.toolbarInclude.titleText.setText(Strings.signup)
        binding.toolbarInclude.descriptionText.setText(Strings.account_signup_description)
        binding.toolbarInclude.descriptionText.visibility = View.VISIBLE
        binding.footerLayout.visibility = View.GONE
        binding.contentContainer.visibility = View.GONE
    }

    private fun renderSignIn() {
        binding.toolbarInclude.titleText.setText(Strings.signin)
        binding.toolbarInclude.descriptionText.visibility = View.VISIBLE
        // When this is empty, the generic description is shown. Otherwise each way's display name
        // is joined with ", ", so two ways give "A, B", which is then inserted into the format
        // string.
        val recentLoginWays = loginUseCase.getAvailableLoginWays()
        if (recentLoginWays.isEmpty()) {
            binding.toolbarInclude.descriptionText.setText(Strings.account_signin_description)
        } else {
            val lastLoginWays = recentLoginWays.joinToString { loginWay -> loginWay.getLoginWayName(requireContext()) }
            binding.toolbarInclude.descriptionText.text = getString(Strings.account_recent_login_way_description, lastLoginWays)
        }
        binding.footerLayout.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }

    /**
     * Sign-up is the only state that shows the footer, so the guest dialog can be opened only from
     * this state.
     */
    private fun renderSignUp() {
        binding.toolbarInclude.titleText.setText(Strings.signup)
        binding.toolbarInclude.descriptionText.setText(Strings.account_signup_description)
        binding.toolbarInclude.descriptionText.visibility = View.VISIBLE
        binding.footerLayout.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.GONE
    }

    private fun showDialogForGuestSignUp() {
        // Logged before the dialog is shown, so a cancelled dialog still counts as a guest click.
        AppAnalytics.getInstance(requireContext()).logSignupMethodClick(LoginMethod.GUEST_EVENT_METHOD_NAME)
        val dialog = RidgeDialog(requireContext()).apply {
            icon(DrawableIds.guestSignUpIcon)
            title(Strings.guestSignUpTitle)
            message(Strings.guestSignUpMessage)
            positiveButton(Strings.guestSignUpPositive) {
                // ゲストサインアップ画面に遷移させる
                callback?.startGuestSignUp(loginFlowState)
            }
            negativeButton(Strings.cancel)
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept alive while the
        // fragment instance survives, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }
}
