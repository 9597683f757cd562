/*
 * Sets the map and user use-case fields of a DownloadedMapHistoryFragment through Dagger's
 * MembersInjector contract. The two providers are held from construction. injectMembers pulls one
 * object from each and hands it to the static helpers, which assign the fields directly.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DownloadedMapHistoryFragment_MembersInjector implements MembersInjector<DownloadedMapHistoryFragment> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public DownloadedMapHistoryFragment_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<DownloadedMapHistoryFragment> create(
      Provider<MapUseCase> mapUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new DownloadedMapHistoryFragment_MembersInjector(mapUseCaseProvider, userUseCaseProvider);
  }

  /**
   * Calls get() on both providers every time it runs, so a second call overwrites both fields with
   * whatever the providers return then.
   */
  @Override
  public void injectMembers(DownloadedMapHistoryFragment instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must stay non-private and in this package.
   */
  public static void injectMapUseCase(DownloadedMapHistoryFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectUserUseCase(DownloadedMapHistoryFragment instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
