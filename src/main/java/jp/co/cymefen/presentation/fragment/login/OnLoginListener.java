/*
 * Callbacks that each take a LoginFlowState: one for the chosen login method, one for an entered
 * email or phone number, and one to start guest sign-in or sign-up.
 */
package jp.co.cymefen.presentation.fragment.login;

import jp.co.cymefen.presentation.model.LoginFlowState;

public interface OnLoginListener {
    void onClickLoginMethod(LoginFlowState loginMethod);

    void onEnterEmail(LoginFlowState email);
    void onEnterPhoneNumber(LoginFlowState phoneNumber);

    void startGuestSignInOrSignUp(LoginFlowState loginFlowState);
}
