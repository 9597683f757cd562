/*
 * Injects a MapUseCase and a PreferenceRepository into a LandmarkSearchActivity, acting as a
 * Dagger MembersInjector. The providers are kept from create and queried in injectMembers, whose
 * results are written through two static setters.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class LandmarkSearchActivity_MembersInjector implements MembersInjector<LandmarkSearchActivity> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public LandmarkSearchActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<LandmarkSearchActivity> create(
      Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new LandmarkSearchActivity_MembersInjector(mapUseCaseProvider, preferenceRepoProvider);
  }


  /**
   * mapUseCase is written before preferenceRepo, so if preferenceRepoProvider.get() throws,
   * mapUseCase is already set. Each call asks both providers again.
   */
  @Override
  public void injectMembers(LandmarkSearchActivity instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public static void injectMapUseCase(LandmarkSearchActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  /**
   * Assigns without checks, so a null argument is stored as is.
   */
  public static void injectPreferenceRepo(LandmarkSearchActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }
}
