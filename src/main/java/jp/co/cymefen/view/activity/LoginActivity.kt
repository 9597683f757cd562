/*
 * Hosts the sign-in, sign-up and guest-update screens and turns the choices made in its fragments
 * and OAuth provider into calls on the login, user, terms and point use cases. Fragments report
 * back through the OnLoginListener callbacks, and OAuth results arrive through the
 * OAuthProvider.Host callbacks. Each callback first stores the LoginFlowState it is given, so the
 * shared loginFlowState always holds the latest step of the flow. Every flow runs in a
 * lifecycleScope coroutine that refreshes the terms version first and then does the auth call. On
 * success it calls success(), which posts bonuses and refreshes the point account before
 * finishOrOpenHome() either returns a result or opens onboarding.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import analytics.UserAnalytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.ui.binding.LinearFrameBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extension.requireSerializable
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.TermsUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.fragment.login.LoginFormMailPasswordFragment
import jp.co.cymefen.view.fragment.login.LoginListFragment
import jp.co.cymefen.view.fragment.login.LoginMethod
import jp.co.cymefen.view.fragment.login.OnLoginListener
import jp.co.cymefen.view.model.LoginFlowState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.AppLogger
import app.login.OAuthProvider
import res.R

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity(), OnLoginListener, OAuthProvider.Host {

    /**
     * Inflated lazily on first use in setContentView; replaceFragment also reads contentFrame from
     * it, so both refer to the same view tree.
     */
    private val binding: LinearFrameBinding by lazy { LinearFrameBinding.inflate(layoutInflater) }

    /**
     * Stays null until an OAuth method is chosen or restored. onActivityResult forwards results
     * only when it is set, and its isLoading() value is saved across recreation.
     */
    private var provider: OAuthProvider? = null
    /**
     * Set in onCreate from the saved bundle or the launch intent, and replaced by every listener
     * callback. Every other method reads it, so none may run before onCreate assigns it.
     */
    private lateinit var loginFlowState: LoginFlowState

    internal val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(this) }
    private val brazeTracker: BrazeTracker by lazy { BrazeTracker.getInstance(this) }

    @Inject lateinit var domoUseCase: DomoUseCase
    @Inject lateinit var loginUseCase: LoginUseCase
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var termUseCase: TermsUseCase
    @Inject lateinit var toolTipUseCase: ToolTipPreferences
    @Inject lateinit var preferenceRepository: PreferenceRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every replaceFragment call, including the first screen, adds a back stack entry. A count
        // of 1 therefore means only the first screen is showing, and back finishes the activity
        // instead of popping to an empty frame. For example, list then form gives a count of 2, so
        // back returns to the list.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (supportFragmentManager.backStackEntryCount > 1) {
                        supportFragmentManager.popBackStack()
                    } else {
                        finish()
                    }
                }
            },
        )
        setContentView(binding.root)

        // On recreation the fragment manager restores its own fragments, so this branch only
        // restores the state and the provider and adds no fragment.
        if (savedInstanceState != null) {
            // 保存していた情報の復帰
            loginFlowState = savedInstanceState.requireSerializable(
                key = KEY_LOGIN_FLOW_STATE,
            ) as LoginFlowState
            try {
                // getProvider may throw IllegalStateException for a bad stored method. The
                // exception is logged, the provider stays null, and the screen continues.
                provider = LoginMethod.getProvider(loginFlowState.loginMethod, this)
                // Restores the flag that onSaveInstanceState stored from provider.isLoading().
                provider?.setLoading(savedInstanceState.getBoolean(KEY_PROVIDER_IS_SIGN_IN))
            } catch (e: IllegalStateException) {
                // 異常なデータが入っている場合はログに残してフローを続ける
                AppLogger.error(e)
            }
        } else {
            // Intent から情報を復帰
            loginFlowState = intent.requireSerializableExtra(
                key = "login_flow_state",
            ) as LoginFlowState

            // The flow is chosen by the state's mode flags in order; a state matching none of them
            // throws and aborts onCreate.
            when {
                loginFlowState.isSignIn -> {
                    // ログインの開始
                    replaceFragment(LoginListFragment.start(loginFlowState))
                    log("Start SignIn")
                }
                loginFlowState.isSignUp -> {
                    // 登録の開始
                    replaceFragment(LoginListFragment.start(loginFlowState))
                    log("Start SignUp")
                }
                loginFlowState.isGuestUpdate -> {
                    // ゲストからの更新認証フローの開始
                    if (!loginUseCase.getLoginWay().isGuest()) {
                        // ゲストでない場合は何もせず終了
                        finish()
                        return
                    }
                    if (loginFlowState.needToast) {
                        showFormattedToast(R.string.save_after_login, 0)
                    }
                    log("Start GuestUpdate")
                    replaceFragment(LoginListFragment.start(loginFlowState))
                }
                else -> {
                    throw IllegalStateException("Unknown LoginFlowState Mode.")
                }
            }
        }
    }

    private fun log(message: String) {
        // Writes the message together with the string form of the current loginFlowState.
        AppLogger.log("Login: %s\n%s", message, loginFlowState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Both values are read back in onCreate when savedInstanceState is non-null. A null
        // provider saves false.
        outState.putSerializable(KEY_LOGIN_FLOW_STATE, loginFlowState)
        outState.putBoolean(KEY_PROVIDER_IS_SIGN_IN, provider?.isLoading() ?: false)
    }

    private fun replaceFragment(fragment: Fragment) {
        // Each replace is added to the back stack under a null name, and the back callback's count
        // check depends on this.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.contentFrame.id, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack(null)
            .commit()
    }

    //
    // OnLoginListener

    override fun onEnterEmail(loginFlowState: LoginFlowState) {
        this.loginFlowState = loginFlowState
        log("onEnterEmail")
        signInOrSignUp()
    }

    override fun onEnterPhoneNumber(loginFlowState: LoginFlowState) {
        this.loginFlowState = loginFlowState
        log("onEnterPhoneNumber")
        signInOrSignUp()
    }

    override fun startGuestSignUp(loginFlowState: LoginFlowState) {
        this.loginFlowState = loginFlowState
        log("startGuestSignUp")
        signUpAsGuest()
    }

    override fun onClickLoginMethod(loginFlowState: LoginFlowState) {
        this.loginFlowState = loginFlowState
        // With no method chosen, the new state is kept but nothing else happens.
        val loginMethod = loginFlowState.loginMethod ?: return
        // Methods that are not OAuth go straight to the mail/password form, and no provider is
        // created.
        if (!loginMethod.isOAuth) {
            // OAuth 以外の時はメール・パスワード入力画面を表示して終了
            replaceFragment(LoginFormMailPasswordFragment.createInstance(loginFlowState))

            log("onClickLoginMethod: Mail")

            return
        }

        // The new provider replaces any earlier one. It gets isSignIn through setLoading, the same
        // flag later saved through isLoading().
        provider = LoginMethod.getProvider(loginMethod, this)
        provider?.let {
            it.setLoading(loginFlowState.isSignIn)
        }
        log("onClickLoginMethod: OAuth")
    }

    // ///// //
    // Flows //
    // ///// //

    private fun signInOrSignUp() {
        if (loginFlowState.isSignIn) {
            signInWithEmailOrPhoneNumber()
        } else {
            showProgress()
            // This throw happens before launch, so the CoroutineExceptionHandler below does not
            // catch it.
            val loginMethod = loginFlowState.loginMethod ?: throw IllegalStateException("")
            // Any failure inside the block dismisses progress, logs the sign-up error event and
            // shows a toast. The activity stays open so the user can retry.
            lifecycleScope.launch(
                CoroutineExceptionHandler { _, e ->
                    dismissProgress()
                    firebaseTracker.logEvent("x_signup_error")
                    showErrorToast(e)
                },
            ) {
                // Each flow refreshes the terms version before its auth call.
                termUseCase.refreshTermsVersion()

                // Fallback nickname when the state has none: the current user's name, or empty if
                // there is no user.
                val usernameFromAccount = userUseCase.getUser()?.name ?: ""

                // isAuth selects the OAuth sign-up, which needs the host and the token stored by
                // successOAuth. Otherwise the email and password from the form are used.
                val user =
                    if (!loginFlowState.isAuth) {
                        loginUseCase.signUpWithEmail(
                            loginFlowState.email.orEmpty(),
                            loginFlowState.isNewsletterEnabled,
                            loginFlowState.password.orEmpty(),
                            loginFlowState.nickname ?: usernameFromAccount,
                        )
                    } else {
                        loginUseCase.signUpWithOauth(
                            loginMethod.oAuthHost.orEmpty(),
                            loginFlowState.nickname ?: usernameFromAccount,
                            loginFlowState.token.orEmpty(),
                            loginFlowState
                                .email
                                .orEmpty(),
                            loginFlowState
                                .isNewsletterEnabled,
                        )
                    }

                preferenceRepository.setHomeToSearchFlowTarget(true)

                dismissProgress()
                // A guest upgrading an existing account skips the sign-up analytics, but still
                // reaches success().
                if (!loginFlowState.isGuestUpdate) {
                    firebaseTracker.logSignUp(loginFlowState.eventMethodName)
                    brazeTracker.trackSignup(user)
                    UserAnalytics.identify(user)
                }
                // Reached only when every call above finished without throwing.
                success()
            }
        }
    }

    private fun signInWithEmailOrPhoneNumber() {
        showProgress()
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, e ->
                dismissProgress()
                firebaseTracker.logEvent("x_login_error")
                showErrorToast(e)
            },
        ) {
            termUseCase.refreshTermsVersion()

            loginUseCase.signInWithEmailOrPhoneNumber(
                loginFlowState.emailOrPhoneNumber,
                loginFlowState.password.orEmpty(),
            )

            dismissProgress()
            // The analytics method name is derived from isEmailLogin, because this flow serves
            // both the email and the phone-number login.
            val method = if (loginFlowState.isEmailLogin) LoginMethod.MAIL else LoginMethod.PHONE_NUMBER
            firebaseTracker.logLogin(method.eventMethodName)
            success()
        }
    }

    private fun signUpAsGuest() {
        // ゲストでの登録
        showProgress()
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, e ->
                dismissProgress()
                firebaseTracker.logEvent("x_signup_error")
                showErrorToast(e)
            },
        ) {
            termUseCase.refreshTermsVersion()

            val user = loginUseCase.signUpAsGuest()
            // Changes the shared state that finishOrOpenHome later passes to OnboardingActivity.
            loginFlowState.doneGuestSignInOrSignUp = false

            preferenceRepository.setHomeToSearchFlowTarget(true)

            dismissProgress()
            success()

            // success() only launches another coroutine and returns, so this tracking runs without
            // waiting for the bonus and point calls.
            firebaseTracker.logSignUp("guest")
            brazeTracker.trackSignup(user)
            UserAnalytics.identify(user)
        }
    }

    internal fun finishOrOpenHome() {
        // Among the intent builders, only the guest-update one can set shouldFinishWithResult; the
        // caller then receives RESULT_OK. Otherwise onboarding starts with the current state and
        // this activity finishes.
        if (loginFlowState.shouldFinishWithResult) {
            setResult(RESULT_OK)
            finish()
        } else {
            startActivity(OnboardingActivity.createIntent(this, loginFlowState))
            finish()
        }
    }

    /**
     * Both async children run in the launched scope. If either fails, the parent is cancelled and
     * the handler ignores the error and still navigates, so a successful login always leaves this
     * screen.
     */
    private fun success() {
        log("success")
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, _ ->
                finishOrOpenHome()
            },
        ) {
            // ボーナスとポイント口座の取得を並行して行い、失敗した場合もハンドラで画面遷移する
            val bonusDeferred = async { loginUseCase.postBonuses() }
            val myPointAccountDeferred = async { domoUseCase.refreshPointAccount() }
            // Both calls are awaited before navigating, so onboarding starts only after bonuses
            // and the point account are done.
            bonusDeferred.await()
            myPointAccountDeferred.await()
            finishOrOpenHome()
        }
    }

    //
    // OAuthProvider.Listener

    override fun cancelOAuth(isSignIn: Boolean, loginWay: LoginWay) {
        log("cancelOAuth")
        showToast(getString(R.string.canceled), 0)
    }

    override fun successOAuth(isSignIn: Boolean, loginWay: LoginWay, token: String?, email: String?) {
        // An unmapped LoginWay throws before any coroutine starts.
        val loginMethod = LoginMethod.getLoginMethod(loginWay) ?: throw IllegalStateException("`successOAuth` must have loginStatus")
        // The token and email stored here are read later by signUpWithOauth when the form fragment
        // calls back with this state.
        loginFlowState.updateEmailWithoutLoginMethod(email)
        loginFlowState.token = token

        log("successOAuth")

        if (isSignIn) {
            showProgress()
            lifecycleScope.launch(
                CoroutineExceptionHandler { _, e ->
                    dismissProgress()
                    firebaseTracker.logEvent("x_login_error")
                    showErrorToast(e)
                    // After a failed OAuth sign-in, the user is also logged out of all OAuth
                    // providers.
                    onErrorOAuthSign()
                },
            ) {
                termUseCase.refreshTermsVersion()

                loginUseCase.signInWithOauth(
                    token.orEmpty(),
                    loginMethod.oAuthHost.orEmpty(),
                )

                dismissProgress()
                firebaseTracker.logLogin(loginMethod.eventMethodName)
                success()
            }
        } else {
            // 登録フローの場合は次画面に遷移する
            replaceFragment(LoginFormMailPasswordFragment.createInstance(loginFlowState))
            firebaseTracker.logSignupMethodAuthSuccess(loginMethod.eventMethodName)
        }
    }

    // OAuth でのログイン失敗時にすべての OAuth からログアウトする
    internal fun onErrorOAuthSign() {
        // Runs on its own, so a logout failure only shows a toast and does not affect the login
        // error already shown.
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, e ->
                showErrorToast(e)
            },
        ) {
            LoginMethod.logoutFromAllOAuth(this@LoginActivity)
        }
    }

    override fun errorOAuth(isSignIn: Boolean, loginWay: LoginWay, error: Throwable?) {
        log("errorOAuth")
        // Builds "error text: detail". For example, a message "timeout" gives two parts joined by
        // ": ". A null message still adds an empty part, leaving a trailing ": ".
        val messages = mutableListOf(getString(R.string.error))
        if (error != null) {
            messages.add(error.message ?: "")
        }
        showToast(messages.joinToString(": "), 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches the provider only when one exists; otherwise it is dropped after
        // super.
        provider?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Used only for the saved-instance bundle. The launch intent uses the separate literal key
         * "login_flow_state", which onCreate reads when there is no saved state.
         */
        private const val KEY_LOGIN_FLOW_STATE = "key_login_flow_state"
        private const val KEY_PROVIDER_IS_SIGN_IN = "key_provider_is_sign_in"

        /**
         * shouldFinishWithResult defaults to false, which sends the user to onboarding instead of
         * back to the caller.
         */
        fun createIntentForGuestUpdate(
            activity: Activity,
            needToast: Boolean,
            shouldFinishWithResult: Boolean = false,
        ) = Intent(activity, LoginActivity::class.java).apply {
            putExtra(
                "login_flow_state",
                LoginFlowState(
                    mode = 3,
                    needToast = needToast,
                    shouldFinishWithResult = shouldFinishWithResult,
                ),
            )
        }

        fun createIntentForSignIn(activity: Activity) =
            Intent(activity, LoginActivity::class.java).apply {
                putExtra("login_flow_state", LoginFlowState(mode = 1))
            }

        fun createIntentForSignUp(activity: Activity) =
            Intent(activity, LoginActivity::class.java).apply {
                putExtra("login_flow_state", LoginFlowState(mode = 2))
            }
    }
}
