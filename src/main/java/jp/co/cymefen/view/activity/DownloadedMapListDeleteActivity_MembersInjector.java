/*
 * Injects mapUseCase, userUseCase and preferenceRepo into a DownloadedMapListDeleteActivity.
 * create or the constructor takes the three Dagger providers in that order. injectMembers later
 * calls get on each in the same order and passes every value to the matching static setter, which
 * writes the activity field directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DownloadedMapListDeleteActivity_MembersInjector implements MembersInjector<DownloadedMapListDeleteActivity> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * The activity field is named preferenceRepo here, so the setter is injectPreferenceRepo rather
   * than injectPreferenceRepository as in DebugApiUrlSettingsActivity_MembersInjector.
   */
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public DownloadedMapListDeleteActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<DownloadedMapListDeleteActivity> create(
      Provider<MapUseCase> mapUseCaseProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new DownloadedMapListDeleteActivity_MembersInjector(mapUseCaseProvider, userUseCaseProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(DownloadedMapListDeleteActivity instance) {
    // The map use case is resolved first; if its provider throws, neither of the other two fields
    // is touched.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public static void injectMapUseCase(DownloadedMapListDeleteActivity instance,
      MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectUserUseCase(DownloadedMapListDeleteActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectPreferenceRepo(DownloadedMapListDeleteActivity instance,
      PreferenceRepository preferenceRepo) {
    // A direct write, so preferenceRepo must be at least package-visible in the activity.
    instance.preferenceRepo = preferenceRepo;
  }
}
