/*
 * Fills three fields of a LandmarkDetailActivity with a LocalDbRepository, an H_2 value and a v_2
 * value, each from its own provider. The providers are kept from construction. injectMembers calls
 * get() on each in turn and passes the result to a public static setter that writes one field.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.v_2;

public final class LandmarkDetailActivity_MembersInjector implements MembersInjector<LandmarkDetailActivity> {
  private final Provider<LocalDbRepository> localDbRepositoryProvider;

  private final Provider<H_2> mapUseCaseProvider;

  private final Provider<v_2> internalUrlUseCaseProvider;

  public LandmarkDetailActivity_MembersInjector(
      Provider<LocalDbRepository> localDbRepositoryProvider,
      Provider<H_2> mapUseCaseProvider,
      Provider<v_2> internalUrlUseCaseProvider) {
    this.localDbRepositoryProvider = localDbRepositoryProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<LandmarkDetailActivity> create(
      Provider<LocalDbRepository> localDbRepositoryProvider, Provider<H_2> mapUseCaseProvider,
      Provider<v_2> internalUrlUseCaseProvider) {
    return new LandmarkDetailActivity_MembersInjector(localDbRepositoryProvider, mapUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(LandmarkDetailActivity instance) {
    // Fetching runs localDbRepository, then mapUseCase, then internalUrlUseCase. An exception from
    // any get() leaves the later fields unassigned by this call.
    injectLocalDbRepository(instance, localDbRepositoryProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectLocalDbRepository(LandmarkDetailActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }

  /**
   * The parameter type is H_2, so any value of that type can be written into mapUseCase directly,
   * bypassing the provider.
   */
  public static void injectMapUseCase(LandmarkDetailActivity instance, H_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectInternalUrlUseCase(LandmarkDetailActivity instance,
      v_2 internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
