/*
 * Fills the two dependency fields of a MapDetailActivity for Dagger. It does this by reading both
 * stored providers on each injectMembers call and assigning the results through static setters.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class MapDetailActivity_MembersInjector implements MembersInjector<MapDetailActivity> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public MapDetailActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<MapDetailActivity> create(Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new MapDetailActivity_MembersInjector(mapUseCaseProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(MapDetailActivity instance) {
    // The map use case is set before the preference repository. If the map provider throws,
    // preferenceRepo is not assigned.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public static void injectMapUseCase(MapDetailActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPreferenceRepo(MapDetailActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }
}
