/*
 * Sets mapUseCase, of type H_2, and preferenceRepo on a DownloadedMapListSelectActivity.
 * injectMembers asks each stored provider for one value per call and hands it to the matching
 * static setter.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.H_2;

public final class DownloadedMapListSelectActivity_MembersInjector implements MembersInjector<DownloadedMapListSelectActivity> {
  private final Provider<H_2> mapUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public DownloadedMapListSelectActivity_MembersInjector(Provider<H_2> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<DownloadedMapListSelectActivity> create(
      Provider<H_2> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new DownloadedMapListSelectActivity_MembersInjector(mapUseCaseProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(DownloadedMapListSelectActivity instance) {
    // mapUseCase is assigned before preferenceRepo, so a failing preference provider leaves only
    // mapUseCase set.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  /**
   * Direct field write with no checks. A null instance raises NullPointerException, and a null
   * value is stored as is.
   */
  public static void injectMapUseCase(DownloadedMapListSelectActivity instance,
      H_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPreferenceRepo(DownloadedMapListSelectActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }
}
