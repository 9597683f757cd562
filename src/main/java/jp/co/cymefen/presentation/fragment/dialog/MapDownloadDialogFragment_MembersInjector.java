/*
 * Fills the userUseCase and mapUseCase fields of a MapDownloadDialogFragment from two providers
 * kept by the constructor or create. injectMembers gets one value from each provider and hands it
 * to the matching static setter, which assigns the field directly. The public static setters let
 * one field be set alone.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

import M5.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapDownloadDialogFragment_MembersInjector implements MembersInjector<MapDownloadDialogFragment> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  public MapDownloadDialogFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static MembersInjector<MapDownloadDialogFragment> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider) {
    return new MapDownloadDialogFragment_MembersInjector(userUseCaseProvider, mapUseCaseProvider);
  }

  @Override
  public void injectMembers(MapDownloadDialogFragment instance) {
    // Here userUseCase is injected before mapUseCase, the reverse of the setter order below.
    // Neither setter depends on the other.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
  }

  public static void injectMapUseCase(MapDownloadDialogFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectUserUseCase(MapDownloadDialogFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
