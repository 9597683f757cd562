/*
 * Injects userUseCase and wearDataLayerUseCase into a SettingsAccountDeleteActivity. The
 * constructor and create only keep the two providers. injectMembers refuses a null activity, then
 * calls get() on each provider and writes the results straight into the activity's fields, so
 * those fields must stay reachable from this package.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.WearDataLayerUseCase;

import javax.inject.Provider;

public final class SettingsAccountDeleteActivity_MembersInjector implements MembersInjector<SettingsAccountDeleteActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<WearDataLayerUseCase> wearDataLayerUseCaseProvider;

  public SettingsAccountDeleteActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.wearDataLayerUseCaseProvider = wearDataLayerUseCaseProvider;
  }

  public static MembersInjector<SettingsAccountDeleteActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
    return new SettingsAccountDeleteActivity_MembersInjector(userUseCaseProvider, wearDataLayerUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsAccountDeleteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in this order; if the first get() throws, the second field is left untouched.
    instance.userUseCase = userUseCaseProvider.get();
    instance.wearDataLayerUseCase = wearDataLayerUseCaseProvider.get();
  }
}
