package jp.co.cymefen.view.fragment.dialog;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Injects two use cases; constructor argument order must match the fields they feed.
 */
public final class DomoTenKeyUiBottomSheetDialogFragment_MembersInjector implements a_2 {
    private final d_2 domoUseCaseProvider;
    private final d_2 userUseCaseProvider;

    public DomoTenKeyUiBottomSheetDialogFragment_MembersInjector(d_2 domoUseCaseProvider, d_2 userUseCaseProvider) {
        this.domoUseCaseProvider = domoUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(d_2 domoUseCaseProvider, d_2 userUseCaseProvider) {
        return new DomoTenKeyUiBottomSheetDialogFragment_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
    }

    @Override // R9.a_2
    public void injectMembers(Object instance) {
        // Throws ClassCastException if the instance is not this bottom sheet type.
        injectMembers((DomoTenKeyUiBottomSheetDialogFragment) instance);
    }

    public static void injectDomoUseCase(DomoTenKeyUiBottomSheetDialogFragment instance, DomoUseCase domoUseCase) {
        instance.domoUseCase = domoUseCase;
    }

    public static void injectUserUseCase(DomoTenKeyUiBottomSheetDialogFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    public void injectMembers(DomoTenKeyUiBottomSheetDialogFragment instance) {
        // If the first provider throws, userUseCase is never set.
        injectDomoUseCase(instance, (DomoUseCase) this.domoUseCaseProvider.get());
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
    }
}
