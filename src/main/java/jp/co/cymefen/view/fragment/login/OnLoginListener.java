/*
 * Callbacks for the steps of a login flow, each given the current LoginFlowState: picking a
 * method, entering an email or a phone number, or starting a guest sign-up.
 */
package jp.co.cymefen.view.fragment.login;

import jp.co.cymefen.view.model.LoginFlowState;

public interface OnLoginListener {
    void onClickLoginMethod(LoginFlowState loginFlowState);

    void onEnterEmail(LoginFlowState loginFlowState);

    void onEnterPhoneNumber(LoginFlowState loginFlowState);

    void startGuestSignUp(LoginFlowState loginFlowState);
}
