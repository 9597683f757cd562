/*
 * Wires a QrCodeActivity with a user use case, a NotificationUrlRouter and a PreferenceRepository.
 * The three providers are captured at construction. injectMembers asks each provider for a value
 * in that order and hands it to the matching static setter, which stores it in the activity field
 * of the same name.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class QrCodeActivity_MembersInjector implements MembersInjector<QrCodeActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * Holds a NotificationUrlRouter, even though the provider, the setter and the activity field are
   * all named internalUrlUseCase.
   */
  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public QrCodeActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<QrCodeActivity> create(Provider<UserUseCase> userUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new QrCodeActivity_MembersInjector(userUseCaseProvider, internalUrlUseCaseProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(QrCodeActivity instance) {
    // If a provider throws partway, the fields assigned before it keep their new values and the
    // later ones are left as they were.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectUserUseCase(QrCodeActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Assigns without checks, so passing null clears the field.
   */
  public static void injectInternalUrlUseCase(QrCodeActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectPreferenceRepository(QrCodeActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
