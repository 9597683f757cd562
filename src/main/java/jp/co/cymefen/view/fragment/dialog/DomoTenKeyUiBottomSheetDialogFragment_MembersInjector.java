/*
 * Fills the domoUseCase and userUseCase fields of a DomoTenKeyUiBottomSheetDialogFragment from two
 * Providers fixed at construction. The typed injectMembers asks each Provider once, in field
 * order, and assigns through the static setters. The Object overload casts the instance and
 * forwards.
 */
package jp.co.cymefen.view.fragment.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoTenKeyUiBottomSheetDialogFragment_MembersInjector implements MembersInjector {
    private final Provider domoUseCaseProvider;
    private final Provider userUseCaseProvider;

    /**
     * The first Provider feeds domoUseCase and the second feeds userUseCase; swapping them makes
     * injectMembers fail at its casts.
     */
    public DomoTenKeyUiBottomSheetDialogFragment_MembersInjector(Provider domoUseCaseProvider, Provider userUseCaseProvider) {
        this.domoUseCaseProvider = domoUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider domoUseCaseProvider, Provider userUseCaseProvider) {
        return new DomoTenKeyUiBottomSheetDialogFragment_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((DomoTenKeyUiBottomSheetDialogFragment) instance);
    }

    public static void injectDomoUseCase(DomoTenKeyUiBottomSheetDialogFragment instance, DomoUseCase domoUseCase) {
        instance.domoUseCase = domoUseCase;
    }

    public static void injectUserUseCase(DomoTenKeyUiBottomSheetDialogFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    public void injectMembers(DomoTenKeyUiBottomSheetDialogFragment instance) {
        injectDomoUseCase(instance, (DomoUseCase) this.domoUseCaseProvider.get());
        // Runs after domoUseCase is set, so a failure here leaves the fragment with only its first
        // field injected.
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
    }
}
