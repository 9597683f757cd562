/*
 * Injects a LocalDbRepository, a MapUseCase and a NotificationUrlRouter into a
 * LandmarkDetailActivity, acting as a Dagger MembersInjector. Providers are captured by create or
 * the constructor without being called. injectMembers then asks each for an object and passes it
 * to the static method for that field, and those methods can also set a single field on their own.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class LandmarkDetailActivity_MembersInjector implements MembersInjector<LandmarkDetailActivity> {
  private final Provider<LocalDbRepository> localDbRepositoryProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  /**
   * Only keeps the three providers; no repository or use case exists until injectMembers calls
   * get().
   */
  public LandmarkDetailActivity_MembersInjector(
      Provider<LocalDbRepository> localDbRepositoryProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.localDbRepositoryProvider = localDbRepositoryProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<LandmarkDetailActivity> create(
      Provider<LocalDbRepository> localDbRepositoryProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new LandmarkDetailActivity_MembersInjector(localDbRepositoryProvider, mapUseCaseProvider, internalUrlUseCaseProvider);
  }


  /**
   * Sets localDbRepository, then mapUseCase, then internalUrlUseCase. If one get() throws, fields
   * already written stay set and later ones are untouched.
   */
  @Override
  public void injectMembers(LandmarkDetailActivity instance) {
    injectLocalDbRepository(instance, localDbRepositoryProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  /**
   * A direct field write, so the field must be visible within this package.
   */
  public static void injectInternalUrlUseCase(LandmarkDetailActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectLocalDbRepository(LandmarkDetailActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }

  public static void injectMapUseCase(LandmarkDetailActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
