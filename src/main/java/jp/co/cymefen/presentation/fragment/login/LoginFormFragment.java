/*
 * Shows the login form and signs the user in, either by mail and password or through an OAuth
 * provider chosen by the status passed to start(). onAttach injects the use cases and takes the
 * host activity as the listener, and onCreateView then relies on both. In OAuth mode the form
 * controls are hidden and sign-in starts at once with the given token. In mail mode the saved
 * credentials are filled in and sign-in waits for the submit button and a terms check. Both paths
 * meet in signIn(), which reports the result through success() or error() to the host activity.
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
import j.b.s.b.a;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.exception.RepositoryErrorBundle;
import jp.co.cymefen.domain.entity.User;
import jp.co.cymefen.k.FragmentLoginFormBinding;
import jp.co.cymefen.l.g.LoginUseCase;
import jp.co.cymefen.l.g.TermUseCase;
import jp.co.cymefen.m.TextInputWatcher;
import jp.co.cymefen.m.p0.AnalyticsTracker;
import jp.co.cymefen.presentation.fragment.CymefenBaseFragment;

public class LoginFormFragment extends CymefenBaseFragment {

    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    LoginUseCase loginUseCase;
    TermUseCase termUseCase;

    private FragmentLoginFormBinding binding;
    private OnLoginListener callback;

    /**
     * The status is stored boxed as an Integer, and onCreateView reads it back with getInt.
     */
    public static LoginFormFragment start(int status, String accessToken) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LOGIN_STATUS, status);
        bundle.putString(KEY_ACCESS_TOKEN, accessToken);

        LoginFormFragment fragment = new LoginFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginFormBinding.inflate(inflater, container, false);

        // A missing status reads as 0, which the check below rejects.
        int status = getArguments().getInt(KEY_LOGIN_STATUS, 0);
        String accessToken = getArguments().getString(KEY_ACCESS_TOKEN, null);
        LoginMethod loginMethod = LoginMethod.getLoginMethod(status);

        // A zero status, or one that LoginMethod.getLoginMethod does not map, ends view creation
        // with an IllegalStateException.
        if (status == 0 || loginMethod == null) {
            throw new IllegalStateException("Login Status is none.");
        }

        // The OAuth path needs no input, so both dividers, the social login row and the submit
        // button are hidden before the request starts.
        if (loginMethod.isOAuth()) {
            binding.firstDivider.setVisibility(View.GONE);
            binding.secondDivider.setVisibility(View.GONE);
            binding.socialLoginLayout.setVisibility(View.GONE);
            binding.submitButton.setVisibility(View.GONE);

            signInOAuth(loginMethod, accessToken);

        } else {
            // Saved values fill the fields only when they are non-empty, so a null or empty saved
            // mail or password leaves the field as it is.
            String email = loginUseCase.getSavedMail();
            if (!TextUtils.isEmpty(email)) {
                binding.emailEditText.setText(email);
            }
            String password = loginUseCase.getSavedPassword();
            if (!TextUtils.isEmpty(password)) {
                binding.passwordEditText.setText(password);
            }

            binding.emailEditText.addTextChangedListener(TextInputWatcher.create(getActivity(), text -> binding.emailEditText.setText(binding.emailEditText.getText().toString() + text)));
            binding.resetPasswordButton.setOnClickListener(view -> replaceFragment(new LoginPasswordResetFragment()));

            // The button label puts the method's name string into the sign_in_by format, so the
            // user sees which method the button uses.
            String header = getString(loginMethod.getName());
            String signInBy = getString(R.string.sign_in_by, header);
            binding.submitButton.setText(signInBy);
            binding.submitButton.setOnClickListener(view -> submitMail());
        }

        return binding.getRoot();
    }

    /**
     * Email and password are read when the button is clicked and captured for the terms callback.
     * If the terms are not accepted, a retry toast is shown and no login request is made.
     */
    private void submitMail() {
        String email = binding.emailEditText.getText().toString();
        String password = binding.passwordEditText.getText().toString();
        termUseCase.checkTerms(getDisposable(), isAccepted -> {
            if (isAccepted) {
                signInMail(email, password);
            } else {
                Toast.makeText(getActivity(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null LoginMethod marks mail login, which success() records as "normal" and error() never
     * reports to the listener.
     */
    private void signInMail(String email, String password) {
        signIn(null, loginUseCase.loginWithMail(email, password));
    }

    private void signInOAuth(LoginMethod loginMethod, String oAuthToken) {
        signIn(loginMethod, loginUseCase.loginWithOAuth(loginMethod.getStatus(), loginMethod.getOAuthHost(), oAuthToken));
    }

    /**
     * The progress indicator is shown before the request is subscribed. The subscription is handed
     * to getDisposable(), and both outcomes dismiss the progress indicator.
     */
    private void signIn(LoginMethod loginMethod, j_2<User> observable) {
        showProgress();
        getDisposable().b(observable.b(j.b.z.b.a()).a(a.a()).a(user -> success(loginMethod), throwable -> error(throwable, loginMethod)));
    }

    /**
     * Every failure is tracked and shown as a toast. Mail failures stay on the form so the user
     * can try again.
     */
    private void error(Throwable throwable, LoginMethod loginMethod) {
        dismissProgress();
        AnalyticsTracker.with(getContext()).track("x_login_error");

        RepositoryErrorBundle.showToast(getActivity(), throwable);

        //認証中のエラーは親に伝播させる
        if (loginMethod != null && loginMethod.isOAuth()) {
            callback.onErrorOAuthSignInOrSignUp();
        }
    }

    private void success(LoginMethod loginMethod) {
        dismissProgress();
        // For example, a mail login records "normal", while an OAuth login records that method's
        // OAuth host string.
        String loginMethodStr = loginMethod == null ? "normal" : loginMethod.getOAuthHost();
        AnalyticsTracker.with(getContext()).setLoginMethod(loginMethodStr);
        callback.onSuccessSignIn();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection happens here, before onCreateView reads loginUseCase and termUseCase.
        CymefenApp app = (CymefenApp) context.getApplicationContext();
        app.getComponent().inject(this);

        // The host activity must implement OnLoginListener, because success() and error() report
        // through it.
        if (context instanceof OnLoginListener) {
            callback = (OnLoginListener) context;
        } else {
            throw new IllegalStateException("The parent activity must set OnClickListener.");
        }
    }

    @Override
    public void onDetach() {
        // The reference to the activity is dropped on detach, so the fragment does not keep it.
        callback = null;
        super.onDetach();
    }
}
