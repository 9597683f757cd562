/*
 * Copies four dependencies into an ActivityDetailMoreActivity: a UserUseCase, an
 * InternalUrlUseCase, a DomoSendManager and a LocalDbRepository. The constructor and create take
 * the providers in that order and keep them. injectMembers reads each provider once per call and
 * passes the value to its static setter. Each setter writes one package-visible field, so a setter
 * can also set a single field by hand.
 */
package jp.co.cymefen.presentation.activity;

import ab.MembersInjector;

import jp.co.cymefen.data.repository.LocalDbRepository;

import lc.Provider;

import uc.DomoSendManager;

import vc.InternalUrlUseCase;
import vc.UserUseCase;

public final class ActivityDetailMoreActivity_MembersInjector implements MembersInjector<ActivityDetailMoreActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

  private final Provider<DomoSendManager> domoSendManagerProvider;

  private final Provider<LocalDbRepository> localDbRepositoryProvider;

  /**
   * All four providers have distinct types, so passing them in the wrong order fails to compile
   * rather than sending a value to the wrong field.
   */
  public ActivityDetailMoreActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
  }

  /**
   * Only forwards to the constructor, for callers that hold the providers but would rather not
   * name the constructor.
   */
  public static MembersInjector<ActivityDetailMoreActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider) {
    return new ActivityDetailMoreActivity_MembersInjector(userUseCaseProvider, internalUrlUseCaseProvider, domoSendManagerProvider, localDbRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityDetailMoreActivity instance) {
    // Fields are filled in this order. If a provider's get throws, the fields after it keep their
    // old values, while those before it keep their new ones.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectDomoSendManager(instance, domoSendManagerProvider.get());
    injectLocalDbRepository(instance, localDbRepositoryProvider.get());
  }

  public static void injectUserUseCase(ActivityDetailMoreActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectInternalUrlUseCase(ActivityDetailMoreActivity instance,
      InternalUrlUseCase internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectDomoSendManager(ActivityDetailMoreActivity instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }

  public static void injectLocalDbRepository(ActivityDetailMoreActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }
}
