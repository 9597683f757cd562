/*
 * Fills the userUseCase, internalUrlUseCase, domoSendManager and localDbRepository fields of an
 * ActivityDetailImageListActivity. The four providers are held without being called until
 * injectMembers runs. injectMembers takes one object from each provider, casts it to the field's
 * type and assigns it through a static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityDetailImageListActivity_MembersInjector implements MembersInjector<ActivityDetailImageListActivity> {
  private final Provider userUseCaseProvider;

  /**
   * Its result is cast to NotificationUrlRouter, which is the type of the internalUrlUseCase
   * field.
   */
  private final Provider internalUrlUseCaseProvider;

  private final Provider domoSendManagerProvider;

  private final Provider localDbRepositoryProvider;

  public ActivityDetailImageListActivity_MembersInjector(Provider userUseCaseProvider,
      Provider internalUrlUseCaseProvider, Provider domoSendManagerProvider,
      Provider localDbRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
  }

  /**
   * Providers must be passed in the order the constructor expects: user, internal URL,
   * DomoSendManager, then local database. Because the types are raw, a wrong order still compiles.
   */
  public static MembersInjector<ActivityDetailImageListActivity> create(Provider userUseCaseProvider,
      Provider internalUrlUseCaseProvider, Provider domoSendManagerProvider,
      Provider localDbRepositoryProvider) {
    return new ActivityDetailImageListActivity_MembersInjector(userUseCaseProvider, internalUrlUseCaseProvider, domoSendManagerProvider, localDbRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityDetailImageListActivity instance) {
    // Each get call happens once per injection, and whether it returns a shared object or a new
    // one is up to the provider.
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectInternalUrlUseCase(instance, (NotificationUrlRouter) internalUrlUseCaseProvider.get());
    injectDomoSendManager(instance, (DomoSendManager) domoSendManagerProvider.get());
    injectLocalDbRepository(instance, (LocalDbRepository) localDbRepositoryProvider.get());
  }

  public static void injectUserUseCase(ActivityDetailImageListActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectInternalUrlUseCase(ActivityDetailImageListActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectDomoSendManager(ActivityDetailImageListActivity instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }

  /**
   * Assigns the field directly with no null check, so a null repository is stored as given.
   */
  public static void injectLocalDbRepository(ActivityDetailImageListActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }
}
