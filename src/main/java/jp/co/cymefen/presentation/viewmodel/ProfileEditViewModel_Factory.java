/*
 * Creates ProfileEditViewModel objects from three Provider sources: a SavedStateHandle, a
 * UserUseCase and an ImageUseCase. The constructor or create() stores the providers. Each get()
 * call then reads one value from each provider and passes them to newInstance, which calls the
 * view model's constructor directly.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.domain.usecase.ImageUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ProfileEditViewModel_Factory implements Provider<ProfileEditViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<ImageUseCase> imageUseCaseProvider;

  public ProfileEditViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<ImageUseCase> imageUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.imageUseCaseProvider = imageUseCaseProvider;
  }

  @Override
  public ProfileEditViewModel get() {
    // The providers are read on every call, so whether two view models share a dependency is
    // decided by the providers, not by this factory.
    return newInstance(savedStateHandleProvider.get(), userUseCaseProvider.get(), imageUseCaseProvider.get());
  }

  public static ProfileEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<ImageUseCase> imageUseCaseProvider) {
    return new ProfileEditViewModel_Factory(savedStateHandleProvider, userUseCaseProvider, imageUseCaseProvider);
  }

  public static ProfileEditViewModel newInstance(SavedStateHandle savedStateHandle,
      UserUseCase userUseCase, ImageUseCase imageUseCase) {
    return new ProfileEditViewModel(savedStateHandle, userUseCase, imageUseCase);
  }
}
