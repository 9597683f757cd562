/*
 * Signs the user in again without any UI of its own, using the login status and credentials saved
 * by loginUseCase, while a loading dialog covers the screen. The saved status picks the route: 2
 * uses mail and password, 3 to 6 use an OAuth method with the saved token, 7 uses
 * signInEgaliteToAndes, and any other value forces a logout. On success or on a sign-in error the
 * dialog is dismissed and the host's OnLoginListener is told. A forced logout instead clears wear
 * and local data and restarts into HomeActivity. The loginDialog field is shared by the show and
 * hide methods so that at most one dialog is tracked.
 */
package jp.co.cymefen.presentation.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import j.b.j_2;
import j.b.z.b;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.domain.entity.User;
import jp.co.cymefen.l.g.LoginUseCase;
import jp.co.cymefen.l.g.UserUseCase;
import jp.co.cymefen.l.g.WearDataLayerUseCase;
import jp.co.cymefen.presentation.activity.HomeActivity;
import jp.co.cymefen.presentation.fragment.CymefenBaseFragment;
import jp.co.cymefen.presentation.fragment.dialog.CommonDataLoadingDialogFragment;

import t.a.a;

public class ReLoginToGetSessionFragment extends CymefenBaseFragment {

    LoginUseCase loginUseCase;
    UserUseCase userUseCase;
    WearDataLayerUseCase wearDataLayerUseCase;

    private CommonDataLoadingDialogFragment loginDialog = null;
    private OnLoginListener callback;

    public static ReLoginToGetSessionFragment start() {
        Bundle bundle = new Bundle();

        ReLoginToGetSessionFragment fragment = new ReLoginToGetSessionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is shown before the request starts, so it covers the whole request, and the
        // view returned is null.
        showCommonDataLoadingDialog();
        dailySignIn();
        return null;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog when the view goes, so it does not outlive the fragment's view.
        hideCommonDataLoadingDialog();
        super.onDestroyView();
    }

    private void dailySignIn() {
        int loginStatus = loginUseCase.getDailyLoginStatus();
        a.a("[LOGIN]DailySignIn: Status_" + loginStatus);

        j_2<User> loginSingle = null;

        switch (loginStatus) {
            case 2:
                // Null and empty saved values both become "", so this path never passes null to
                // loginWithMail.
                String email = "";
                if (!TextUtils.isEmpty(loginUseCase.getSavedMail())) {
                    email = loginUseCase.getSavedMail();
                }
                String password = "";
                if (!TextUtils.isEmpty(loginUseCase.getSavedPassword())) {
                    password = loginUseCase.getSavedPassword();
                }
                loginSingle = loginUseCase.loginWithMail(email, password);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
                // The status and OAuth host come from the LoginMethod mapped from the saved
                // status, and the token falls back to "" when nothing is saved.
                LoginMethod loginMethod = LoginMethod.getLoginMethod(loginStatus);
                String oAuthToken = "";
                if (!TextUtils.isEmpty(loginUseCase.getSavedAccessToken())) {
                    oAuthToken = loginUseCase.getSavedAccessToken();
                }
                loginSingle = loginUseCase.loginWithOAuth(loginMethod.getStatus(), loginMethod.getOAuthHost(), oAuthToken);
                break;

            case 7:
                loginSingle = loginUseCase.signInEgaliteToAndes();
                break;

            // Unlisted statuses, including 0 and 1, force a logout and return before any
            // subscription is made.
            default:
                logoutForcibly();
                return;
        }
        if (loginSingle == null) {
            return;
        }
        // The User value is ignored. Both outcomes dismiss the dialog before the listener is
        // called.
        getDisposable().b(loginSingle.b(b.a()).a(j.b.s.b.a.a()).a(
                user -> {
                    success();
                },
                throwable -> {
                    hideCommonDataLoadingDialog();
                    callback.onErrorDailySignIn(throwable);
                }));
    }

    /**
     * Clears data on the wear side and then locally. The restart runs on completion or on error,
     * so a failed local logout does not leave the user on this screen.
     */
    private void logoutForcibly() {
        // The wear message carries only the "clear_all_data" command with a null payload.
        Toast.makeText(getContext(), R.string.logout_forcibly, Toast.LENGTH_SHORT).show();
        wearDataLayerUseCase.sendMessage(requireActivity(), "clear_all_data", null);
        deleteLocalUserData();
    }

    private void success() {
        hideCommonDataLoadingDialog();
        callback.onSuccessEgaliteToAndes();
    }

    /**
     * The success handler is empty. Completion and error both move on, by restarting into
     * HomeActivity.
     */
    private void deleteLocalUserData() {
        getDisposable().b(userUseCase.logoutLocalData(getActivity()).a(j.b.s.b.a.a()).b(b.a()).a(aBoolean -> {
        }, throwable -> {
            hideCommonDataLoadingDialog();
            restart();
        }, () -> restart()));
    }

    /**
     * Starting HomeActivity and finishing the current activity also tears down this fragment.
     */
    private void restart() {
        HomeActivity.start(requireActivity());
        requireActivity().finish();
    }

    public void showCommonDataLoadingDialog() {
        // Repeated calls do nothing while a dialog is tracked.
        if (loginDialog != null) return;
        try {
            loginDialog = CommonDataLoadingDialogFragment.newInstance();
            loginDialog.show(getFragmentManager(), "login_success_progress_dialog");
        } catch (IllegalStateException e) {
            loginDialog = null;
        }
    }

    public void hideCommonDataLoadingDialog() {
        if (loginDialog != null) {
            // dismissAllowingStateLoss lets the dismissal go through even after state has been
            // saved.
            loginDialog.dismissAllowingStateLoss();
            loginDialog = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs before onCreateView, which calls dailySignIn and needs all three use
        // cases.
        CymefenApp app = (CymefenApp) context.getApplicationContext();
        app.getComponent().inject(this);

        // The listener is required, because both sign-in outcomes report through it.
        if (context instanceof OnLoginListener) {
            callback = (OnLoginListener) context;
        } else {
            throw new IllegalStateException("The parent activity must set OnClickListener.");
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }
}
