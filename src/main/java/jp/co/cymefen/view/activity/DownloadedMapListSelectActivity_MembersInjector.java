/*
 * Fills the mapUseCase and preferenceRepo fields of a DownloadedMapListSelectActivity.
 * injectMembers requests one value from each stored provider, map use case first, and writes it
 * through the static setters.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class DownloadedMapListSelectActivity_MembersInjector implements MembersInjector<DownloadedMapListSelectActivity> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  /**
   * Typed like preferenceRepoProvider in the delete-list injector, and the matching activity field
   * is also named preferenceRepo.
   */
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public DownloadedMapListSelectActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<DownloadedMapListSelectActivity> create(
      Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new DownloadedMapListSelectActivity_MembersInjector(mapUseCaseProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(DownloadedMapListSelectActivity instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
    // Requested only after mapUseCase is set, so a failure here leaves mapUseCase assigned but
    // preferenceRepo unchanged.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public static void injectMapUseCase(DownloadedMapListSelectActivity instance,
      MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPreferenceRepo(DownloadedMapListSelectActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }
}
