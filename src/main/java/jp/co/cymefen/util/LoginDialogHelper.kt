/*
 * Decides what happens after the server reports which login ways an account has. The outcome is a
 * toast, email or phone-number entry through OnLoginListener, or an offer to continue with the
 * provider the account already uses. dispatchSignUpFlow covers sign-up, email sign-in and guest
 * upgrade, and dispatchSignInFlow covers phone-number sign-in. When an existing account uses
 * another method, both end in showLoginMethodConfirmDialog, whose buttons hand the state back to
 * the listener.
 */
package jp.co.cymefen.util

import android.content.Context
import android.widget.Toast
import app.analytics.AppAnalytics
import app.extension.showFormattedToast
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.response.LoginWaysResponse
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.login.LoginMethod
import jp.co.cymefen.view.fragment.login.OnLoginListener
import jp.co.cymefen.view.model.LoginFlowState

object LoginDialogHelper {

    fun dispatchSignUpFlow(
        context: Context,
        originalLoginFlowState: LoginFlowState,
        response: LoginWaysResponse,
        listener: OnLoginListener?
    ) {
        // Flags set below, such as isFromSignUp, are written to this copy, and the copy is what
        // the listener and dialog receive.
        val loginFlowState = originalLoginFlowState.copy()
        // The branches are tested in order and the first true flag wins. If none of isSignUp,
        // isSignIn or isGuestUpdate holds, nothing happens.
        when {
            loginFlowState.isSignUp -> {
                if (!response.isNewUser()) {
                    // For an existing account, a mail-based account or an auth flow gets the
                    // already-registered toast. Otherwise the user is offered the account's
                    // current provider, and cancelling leads to email entry.
                    when {
                        response.isMailSignIn() -> {
                            context.showFormattedToast(ResourceIds.accountAlreadyRegistered, Toast.LENGTH_SHORT)
                        }
                        loginFlowState.isAuth -> {
                            context.showFormattedToast(ResourceIds.accountAlreadyRegistered, Toast.LENGTH_SHORT)
                        }
                        else -> {
                            loginFlowState.isFromSignUp = true
                            showLoginMethodConfirmDialog(context, loginFlowState, response, listener, LoginMethod.MAIL)
                        }
                    }
                } else {
                    // アナリティクス向けイベント処理
                    val loginMethod = loginFlowState.loginMethod
                    // The signup event uses the chosen method's event name. When no method is
                    // chosen it uses MAIL, but only if the login way is none, and in any other
                    // case nothing is logged.
                    if (loginMethod != null) {
                        AppAnalytics.getInstance(context).logSignupEmailClick(loginMethod.eventMethodName)
                    } else {
                        if (loginFlowState.loginWay.isNone) {
                            AppAnalytics.getInstance(context).logSignupEmailClick(LoginMethod.MAIL.eventMethodName)
                        }
                    }

                    // 新規ユーザならメールアドレスを入力してもらう
                    loginFlowState.isFromSignUp = loginFlowState.isAuth
                    listener?.onEnterEmail(loginFlowState)
                }
            }

            loginFlowState.isSignIn -> {
                if (response.isNewUser()) {
                    if (!isEmailLoginFallback(loginFlowState, response)) {
                        context.showFormattedToast(ResourceIds.accountNotFound, Toast.LENGTH_SHORT)
                        return
                    }
                } else {
                    // An existing account that does not sign in by mail is steered to its
                    // provider. Only mail accounts go straight to email entry.
                    if (!response.isMailSignIn()) {
                        showLoginMethodConfirmDialog(context, loginFlowState, response, listener, LoginMethod.MAIL)
                        return
                    }

                    listener?.onEnterEmail(loginFlowState)
                }
            }

            loginFlowState.isGuestUpdate -> {
                if (response.isNewUser() or response.isGuestUser()) {
                    listener?.onEnterEmail(loginFlowState)
                } else {
                    context.showFormattedToast(ResourceIds.accountAlreadyRegistered, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Unlike dispatchSignUpFlow, this works on the caller's state object, so the mode and
     * loginMethod set by the dialog reach that object. It does nothing unless isSignIn is set.
     */
    fun dispatchSignInFlow(
        context: Context,
        loginFlowState: LoginFlowState,
        response: LoginWaysResponse,
        listener: OnLoginListener?
    ) {
        // 電話番号
        if (loginFlowState.isSignIn) {
            if (response.isNewUser()) {
                if (!isPhoneLoginFallback(loginFlowState, response)) {
                    context.showFormattedToast(ResourceIds.accountNotFound, Toast.LENGTH_SHORT)
                    return
                }
            } else {
                when {
                    response.isPhoneNumberSignIn() -> {
                        listener?.onEnterPhoneNumber(loginFlowState)
                    }
                    else -> {
                        showLoginMethodConfirmDialog(context, loginFlowState, response, listener, LoginMethod.PHONE_NUMBER)
                    }
                }
            }
        }
    }

    /**
     * True only when signing in, the account does not use mail sign-in, and its first login way
     * maps to no known provider.
     */
    fun isEmailLoginFallback(loginFlowState: LoginFlowState, response: LoginWaysResponse): Boolean =
        !response.isMailSignIn() && LoginMethod.getLoginMethodProviderName(response.firstLoginWay()) == null && loginFlowState.isSignIn

    fun isPhoneLoginFallback(loginFlowState: LoginFlowState, response: LoginWaysResponse): Boolean =
        !response.isPhoneNumberSignIn() && LoginMethod.getLoginMethodProviderName(response.firstLoginWay()) == null && loginFlowState.isSignIn

    private fun showLoginMethodConfirmDialog(
        context: Context,
        state: LoginFlowState,
        response: LoginWaysResponse,
        listener: OnLoginListener?,
        method: LoginMethod
    ) {
        // The Apple notice comes before the provider check, so it appears even when no dialog
        // follows.
        if (response.firstLoginWay()?.isApple == true) {
            context.showFormattedToast(ResourceIds.appleLoginNotice)
        }

        // Without a recognizable provider for the first login way, no dialog is shown and no
        // listener callback fires.
        val loginMethodProviderName = LoginMethod.getLoginMethodProviderName(response.firstLoginWay()) ?: return
        RidgeDialog(context).apply {
            title(
                text = context.getString(
                    ResourceIds.loginMethodConfirmMessage,
                    context.getString(loginMethodProviderName.name),
                    context.getString(loginMethodProviderName.name)
                )
            )
            positiveButton(ResourceIds.ok) {
                // Confirming switches the flow to the provider: mode becomes 1 and loginMethod
                // becomes the provider found above.
                state.mode = 1
                state.loginMethod = loginMethodProviderName
                listener?.onClickLoginMethod(state)
            }
            // Cancelling falls back to manual entry that matches method. For any method other than
            // MAIL or PHONE_NUMBER, cancel triggers nothing.
            negativeButton(ResourceIds.cancel, onClick = {
                if (method == LoginMethod.MAIL) {
                    listener?.onEnterEmail(state)
                } else if (method == LoginMethod.PHONE_NUMBER) {
                    listener?.onEnterPhoneNumber(state)
                }
            })
            show()
            showKeyboardIfInputExist()
        }
    }
}
