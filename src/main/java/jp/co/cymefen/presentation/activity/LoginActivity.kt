/*
 * Runs the login screen for three flow modes: sign in, sign up and guest update. It builds a
 * LoginFlowState from an OAuth scheme redirect, from saved instance state or from the launching
 * intent, then reacts to fragment callbacks (OnLoginListener) and provider results
 * (OAuthProvider.Callback). Each callback that passes a LoginFlowState replaces the activity's
 * copy, so later sign-in or sign-up calls read whatever the last callback stored. Every network
 * path fetches the terms version first, then runs its sign-in or sign-up observable on the io
 * scheduler. On success, success() syncs login state and fetches domo before finishOrOpenHome
 * closes the screen.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import K5.Schedulers
import N5.R
import d6.BundleUtils
import d6.IntentUtils
import d6.Messenger
import dagger.hilt.android.AndroidEntryPoint
import e6.Analytics
import e6.UserAnalytics
import g6.OAuthProvider
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.TermUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.login.LoginFormMailPasswordFragment
import jp.co.cymefen.presentation.fragment.login.LoginListFragment
import jp.co.cymefen.presentation.fragment.login.LoginMethod
import jp.co.cymefen.presentation.fragment.login.OnLoginListener
import jp.co.cymefen.presentation.model.LoginFlowState
import o5.AndroidSchedulers
import p5.Completable
import p5.Observable
import p5.ObservableEmitter
import timber.log.Timber

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity(), OnLoginListener, OAuthProvider.Callback {

    @Inject lateinit var preferenceRepository: PreferenceRepository
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var loginUseCase: LoginUseCase
    @Inject lateinit var domoUseCase: DomoUseCase
    @Inject lateinit var termUseCase: TermUseCase
    @Inject lateinit var toolTipUseCase: ToolTipUseCase

    /**
     * Every onCreate branch that keeps the activity open assigns this first; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var loginFlowState: LoginFlowState
    /**
     * Stays null until an OAuth method is chosen or restored; onActivityResult and
     * onSaveInstanceState use safe calls, so null is tolerated there.
     */
    private var provider: OAuthProvider? = null

    private fun log(method: String) {
        Timber.d("Login: %s\n%s", method, loginFlowState)
    }

    /**
     * If the caller asked for a result, it gets RESULT_OK; otherwise onboarding starts with the
     * current state. Both branches end this activity.
     */
    private fun finishOrOpenHome() {
        if (loginFlowState.shouldFinishWithResult) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            startActivity(OnboardingActivity.createIntent(this, loginFlowState))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // replaceFragment puts even the first fragment on the back stack, so one entry means only
        // the initial list is showing. Example: with 1 entry, back finishes the activity; with 2
        // entries (list plus mail form), back pops to the list.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack() else finish()
            }
        })

        setContentView(R.layout.activity_login)

        try {
            // A null result means a normal launch. The scheme check runs before the saved-state
            // restore, so a redirect back into the app always takes the OAuth success path.
            val result = LoginMethod.parseResultIntentIfScheme(this, intent)
            if (result != null) {
                // flow mode 1: sign in, 2: sign up
                val mode = if (result.isSignIn) 1 else 2
                // The state must exist before successOAuth, because successOAuth writes the email
                // and token into it.
                loginFlowState = LoginFlowState(mode, LoginMethod.getLoginMethod(result.status))
                // In sign-up mode this shows the mail/password form as the first fragment; in
                // sign-in mode it goes straight to the server call.
                successOAuth(result.isSignIn, result.status, result.token, null)
                return
            }
        } catch (e: Exception) {
            // Any failure while parsing the scheme result shows a toast and closes the screen,
            // since no fragment or usable flow state exists to continue with.
            Messenger.showToast(this, R.string.oauth_error)
            finish()
            return
        }

        // FragmentManager restores the fragments itself, so only the flow state and the provider
        // are rebuilt here, and no fragment is replaced.
        if (savedInstanceState != null) {
            // The !! throws if the bundle lacks the state saved by onSaveInstanceState.
            loginFlowState = BundleUtils.getSerializable(savedInstanceState, KEY_LOGIN_FLOW_STATE)!!
            try {
                // The provider is restored with its saved sign-in flag. An IllegalStateException
                // from getProvider is only logged, and the restore finishes with provider left
                // null.
                provider = LoginMethod.getProvider(loginFlowState.loginMethod, this)
                if (provider != null) provider?.restore(savedInstanceState.getBoolean(KEY_PROVIDER_IS_SIGN_IN))
            } catch (e: IllegalStateException) {
                Timber.d(e)
            }
            return
        }

        // A fresh launch needs the "login_flow_state" extra written by the companion factories;
        // without it, the !! throws.
        loginFlowState = IntentUtils.getSerializableExtra(intent, "login_flow_state")!!
        // All three modes open the same list fragment; only guest update adds a status guard and
        // an optional toast.
        when {
            loginFlowState.isSignIn -> {
                replaceFragment(LoginListFragment.start(loginFlowState))
                log("Start SignIn")
            }
            loginFlowState.isSignUp -> {
                replaceFragment(LoginListFragment.start(loginFlowState))
                log("Start SignUp")
            }
            loginFlowState.isGuestUpdate -> {
                // Guest update proceeds only when loginStatus equals 7; any other value closes the
                // screen without showing a fragment.
                if (loginUseCase.loginStatus != 7) {
                    finish()
                    return
                }
                if (loginFlowState.needToast) {
                    Messenger.showToast(this, R.string.guest_update_toast)
                }
                log("Start GuestUpdate")
                replaceFragment(LoginListFragment.start(loginFlowState))
            }
            else -> {
                // A state that matches no mode crashes the launch.
                throw IllegalStateException("Unknown LoginFlowState Mode.")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back by the saved-state branch of onCreate; the flag is false when no provider
        // exists.
        outState.putSerializable(KEY_LOGIN_FLOW_STATE, loginFlowState)
        outState.putBoolean(KEY_PROVIDER_IS_SIGN_IN, provider?.isSignIn() ?: false)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so that an OAuth flow launched for a result can deliver them to the
        // provider's callback.
        provider?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * The fragment's state replaces ours even when no method is set; a null method then returns
     * without doing anything. OAuth methods report back through successOAuth, cancelOAuth or
     * errorOAuth; other methods open the mail/password form.
     */
    override fun onClickLoginMethod(loginFlowState: LoginFlowState) {
        this.loginFlowState = loginFlowState
        val loginMethod = loginFlowState.loginMethod ?: return
        if (loginMethod.isOAuth) {
            provider = LoginMethod.getProvider(loginMethod, this)
            provider?.start(loginFlowState.isSignIn)
            log("onClickLoginMethod: OAuth")
        } else {
            replaceFragment(LoginFormMailPasswordFragment.createInstance(loginFlowState))
            log("onClickLoginMethod: Mail")
        }
    }

    override fun startGuestSignInOrSignUp(loginFlowState: LoginFlowState) {
        this.loginFlowState = loginFlowState
        log("startGuestSignInOrSignUp")

        // checkGuestSignIn picks between guest sign-in and guest sign-up. Its error path dismisses
        // progress even though none was shown at this point.
        disposables.add(
            loginUseCase.checkGuestSignIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isSignIn ->
                        if (isSignIn) {
                            signInAsGuest()
                        } else {
                            signUpAsGuest()
                        }
                    },
                    { e ->
                        dismissProgress()
                        Messenger.showError(this, e)
                    }
                )
        )
    }

    /**
     * The status must map to a LoginMethod, otherwise this throws. The email and token are stored
     * in the state because the later sign-up in signInOrSignUp sends them with signUpWithOAuth.
     */
    override fun successOAuth(isSignIn: Boolean, loginStatus: Int, token: String?, email: String?) {
        val loginMethod = LoginMethod.getLoginMethod(loginStatus) ?: throw IllegalStateException("`successOAuth` must have loginStatus")
        loginFlowState.updateEmailWithoutLoginMethod(email)
        loginFlowState.token = token

        log("successOAuth")

        if (isSignIn) {
            // A missing host or token is sent as an empty string.
            val observable = loginUseCase.signInWithOAuth(loginMethod.status, loginMethod.oAuthHost ?: "", token ?: "")
            signInWithOAuth(loginMethod, observable)
        } else {
            // In sign-up mode the form collects the remaining fields; onEnterEmail or
            // onEnterPhoneNumber then calls signInOrSignUp with the stored token.
            replaceFragment(LoginFormMailPasswordFragment.createInstance(loginFlowState))
            Analytics.get(this).trackOAuthLogin(loginMethod.eventMethodName)
        }
    }

    override fun cancelOAuth(isSignIn: Boolean, loginStatus: Int) {
        log("cancelOAuth")
        // Cancel only shows a toast; the state and the shown fragment stay as they are, so the
        // user can pick again.
        Messenger.showToast(this, getString(R.string.oauth_cancelled))
    }

    override fun errorOAuth(isSignIn: Boolean, loginStatus: Int, e: Throwable) {
        log("errorOAuth")
        // The error is only toasted, not logged or passed on; the screen stays usable.
        Messenger.showToast(this, getString(R.string.oauth_error))
    }

    override fun onEnterEmail(loginFlowState: LoginFlowState) {
        this.loginFlowState = loginFlowState
        log("onEnterEmail")
        // Email and phone entry share one path; the mode and the isAuth flag in the new state
        // decide the call.
        signInOrSignUp()
    }

    override fun onEnterPhoneNumber(loginFlowState: LoginFlowState) {
        this.loginFlowState = loginFlowState
        log("onEnterPhoneNumber")
        signInOrSignUp()
    }

    /**
     * Logout from all OAuth providers runs on the io scheduler. The screen closes afterwards only
     * when the method's status is 3; otherwise it stays open.
     */
    private fun onErrorOAuthSign(loginMethod: LoginMethod) {
        disposables.add(
            Observable.create { subscriber: ObservableEmitter<Boolean> ->
                LoginMethod.logoutFromAllOAuth(this)
                subscriber.onNext(true)
                subscriber.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (loginMethod.status == 3) {
                            finish()
                        }
                    },
                    { e -> Messenger.showError(this, e) }
                )
        )
    }

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, fragment)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // Every fragment goes on the back stack, which is why the back handler compares the
            // count with 1.
            addToBackStack(null)
            commit()
        }
    }

    /**
     * fetchTermsVersion only orders the calls; its value is discarded by the flatMap.
     */
    private fun signUpAsGuest() {
        showProgress()
        disposables.add(
            termUseCase.fetchTermsVersion()
                .flatMap {
                    loginUseCase.guestSignUp()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user ->
                        loginFlowState.setDoneGuestSignInOrSignUp(false)
                        dismissProgress()
                        success()
                        // Set on both sign-up paths (guest and regular), but on no sign-in path.
                        preferenceRepository.setHomeToSearchTabTester(true)
                        Analytics.get(this).trackSignUp("guest")
                        UserAnalytics.get(this).identify(user)
                    },
                    { e ->
                        dismissProgress()
                        Analytics.get(this).trackEvent("x_signup_error")
                        Messenger.showError(this, e)
                    },
                )
        )
    }

    private fun signInAsGuest() {
        showProgress()
        disposables.add(
            termUseCase.fetchTermsVersion()
                .flatMap {
                    loginUseCase.guestSignIn()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // true records a guest sign-in.
                        loginFlowState.setDoneGuestSignInOrSignUp(true)
                        dismissProgress()
                        success()
                        Analytics.get(this).trackLogin("guest")
                    },
                    { e ->
                        dismissProgress()
                        Analytics.get(this).trackEvent("x_login_error")
                        Messenger.showError(this, e)
                    },
                )
        )
    }

    /**
     * Sign-in mode uses email or phone; every other mode signs up. The nickname falls back to the
     * current user's name, and to "" when there is no user.
     */
    private fun signInOrSignUp() {
        if (loginFlowState.isSignIn) {
            signInWithEmailOrPhoneNumber()
        } else {
            val user = userUseCase.getCurrentUser()
            val nickname = user?.name ?: ""

            // isAuth chooses the OAuth sign-up, which reuses the token that successOAuth stored.
            if (loginFlowState.isAuth) {
                // A missing method throws with an empty message.
                val loginMethod = loginFlowState.loginMethod ?: throw IllegalStateException("")
                val observable = loginUseCase.signUpWithOAuth(
                    loginMethod.status,
                    loginMethod.oAuthHost ?: "",
                    loginFlowState.nickname ?: nickname,
                    loginFlowState.token ?: "",
                    loginFlowState.email ?: "",
                    loginFlowState.isNewsletterEnabled,
                )
                signUp(observable)
            } else {
                // Missing email or password is sent as an empty string; a nickname from the state
                // wins over the fallback.
                signUp(loginUseCase.signUp(loginFlowState.email ?: "", loginFlowState.isNewsletterEnabled, loginFlowState.password ?: "", loginFlowState.nickname ?: nickname))
            }
        }
    }

    private fun signInWithEmailOrPhoneNumber() {
        showProgress()
        disposables.add(
            termUseCase.fetchTermsVersion()
                .flatMap {
                    loginUseCase.signIn(loginFlowState.emailOrPhoneNumber, loginFlowState.password ?: "")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dismissProgress()
                        // The analytics method name follows the credential type: MAIL for email,
                        // PHONE_NUMBER otherwise.
                        val method = if (loginFlowState.isEmailLogin) LoginMethod.MAIL else LoginMethod.PHONE_NUMBER
                        Analytics.get(this).trackLogin(method.eventMethodName)
                        success()
                    },
                    { e ->
                        dismissProgress()
                        Analytics.get(this).trackEvent("x_login_error")
                        Messenger.showError(this, e)
                    },
                )
        )
    }

    private fun signInWithOAuth(loginMethod: LoginMethod, observable: Observable<User>) {
        showProgress()
        disposables.add(
            termUseCase.fetchTermsVersion()
                .flatMap {
                    // The observable built by the caller is subscribed only after the terms fetch
                    // emits.
                    observable
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dismissProgress()
                        Analytics.get(this).trackLogin(loginMethod.eventMethodName)
                        success()
                    },
                    { e ->
                        dismissProgress()
                        Analytics.get(this).trackEvent("x_login_error")
                        Messenger.showError(this, e)
                        // After showing the error, the OAuth sessions are also cleared through
                        // onErrorOAuthSign.
                        onErrorOAuthSign(loginMethod)
                    }
                )
        )
    }

    private fun signUp(observable: Observable<User>) {
        showProgress()
        disposables.add(
            termUseCase.fetchTermsVersion()
                .flatMap {
                    observable
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user ->
                        dismissProgress()
                        preferenceRepository.setHomeToSearchTabTester(true)
                        Analytics.get(this).trackSignUp(loginFlowState.eventMethodName)
                        // The emitted User is sent to the user analytics before success() starts
                        // the exit.
                        UserAnalytics.get(this).identify(user)
                        success()
                    },
                    { e ->
                        dismissProgress()
                        Analytics.get(this).trackEvent("x_signup_error")
                        Messenger.showError(this, e)
                    },
                )
        )
    }

    private fun success() {
        log("success")
        disposables.add(
            Completable.merge(listOf(loginUseCase.syncLoginState(), domoUseCase.fetchDomo().ignoreElements()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finishOrOpenHome() }) { finishOrOpenHome() }
        )
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and the restore branch of onCreate.
         */
        private const val KEY_LOGIN_FLOW_STATE = "key_login_flow_state"
        private const val KEY_PROVIDER_IS_SIGN_IN = "key_provider_is_sign_in"

        // flow mode 1: sign in
        fun createIntentForSignIn(activity: Activity, loginStatus: Int): Intent =
            Intent(activity, LoginActivity::class.java).apply {
                // The key "login_flow_state" must match the extra read in onCreate.
                putExtra("login_flow_state", LoginFlowState(1, loginStatus = loginStatus))
            }

        // flow mode 2: sign up
        fun createIntentForSignUp(activity: Activity): Intent =
            Intent(activity, LoginActivity::class.java).apply {
                putExtra("login_flow_state", LoginFlowState(2))
            }

        // flow mode 3: guest update
        fun createIntentForGuestUpdate(activity: Activity, needToast: Boolean, isNewsletterEnabled: Boolean = false): Intent =
            Intent(activity, LoginActivity::class.java).apply {
                // needToast is read in onCreate's guest-update branch to decide whether to show
                // the toast.
                putExtra("login_flow_state", LoginFlowState(3, isNewsletterEnabled = isNewsletterEnabled, needToast = needToast))
            }
    }
}
