package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class QrCodeActivity_MembersInjector implements a_2<QrCodeActivity> {
  private final d_2<UserUseCase> userUseCaseProvider;

  /**
   * Typed NotificationUrlRouter, while the field and method keep the name internalUrlUseCase.
   * Renaming QrCodeActivity's field requires changing this class too.
   */
  private final d_2<NotificationUrlRouter> internalUrlUseCaseProvider;

  private final d_2<PreferenceRepository> preferenceRepositoryProvider;

  public QrCodeActivity_MembersInjector(d_2<UserUseCase> userUseCaseProvider,
      d_2<NotificationUrlRouter> internalUrlUseCaseProvider,
      d_2<PreferenceRepository> preferenceRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static a_2<QrCodeActivity> create(d_2<UserUseCase> userUseCaseProvider,
      d_2<NotificationUrlRouter> internalUrlUseCaseProvider,
      d_2<PreferenceRepository> preferenceRepositoryProvider) {
    return new QrCodeActivity_MembersInjector(userUseCaseProvider, internalUrlUseCaseProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(QrCodeActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectUserUseCase(QrCodeActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectInternalUrlUseCase(QrCodeActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  /**
   * Writes the field directly with no null check, so any PreferenceRepository, including null, is
   * stored.
   */
  public static void injectPreferenceRepository(QrCodeActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
