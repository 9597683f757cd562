/*
 * Sets a UserUseCase on an ActivityEditPhotoDialogFragment. The Object-typed injectMembers casts
 * and delegates, and the typed overload fetches from the stored Provider and assigns through the
 * static injectUserUseCase.
 */
package jp.co.cymefen.view.fragment.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityEditPhotoDialogFragment_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public ActivityEditPhotoDialogFragment_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new ActivityEditPhotoDialogFragment_MembersInjector(userUseCaseProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((ActivityEditPhotoDialogFragment) instance);
    }

    public static void injectUserUseCase(ActivityEditPhotoDialogFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    public void injectMembers(ActivityEditPhotoDialogFragment instance) {
        // One get call per injection; a Provider of another type causes ClassCastException at this
        // cast.
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
    }
}
