/*
 * Fills the loginUseCase field of an APiErrorHandlingActivity: injectMembers asks the stored
 * provider for a value, casts it to C_2 and assigns it through the static injectLoginUseCase. The
 * Object overload casts its argument first, so passing another type throws ClassCastException.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.C_2;

public final class APiErrorHandlingActivity_MembersInjector implements a_2 {
    private final M5.a_2 loginUseCaseProvider;

    public APiErrorHandlingActivity_MembersInjector(M5.a_2 loginUseCaseProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
    }

    public static a_2 create(M5.a_2 loginUseCaseProvider) {
        return new APiErrorHandlingActivity_MembersInjector(loginUseCaseProvider);
    }

    public static void injectLoginUseCase(APiErrorHandlingActivity aPiErrorHandlingActivity, C_2 loginUseCase) {
        aPiErrorHandlingActivity.loginUseCase = loginUseCase;
    }

    public void injectMembers(APiErrorHandlingActivity aPiErrorHandlingActivity) {
        injectLoginUseCase(aPiErrorHandlingActivity, (C_2) this.loginUseCaseProvider.get());
    }

    public void injectMembers(Object obj) {
        injectMembers((APiErrorHandlingActivity) obj);
    }
}
