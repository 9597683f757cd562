/*
 * Sets a MapDetailActivity's map use case and preference repository from two stored providers.
 * injectMembers gets one object from each, map first, casts it and writes it through a static
 * setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.H_2;

public final class MapDetailActivity_MembersInjector implements a_2 {
  private final M5.a_2 mapUseCaseProvider;

  private final M5.a_2 preferenceRepoProvider;

  public MapDetailActivity_MembersInjector(M5.a_2 mapUseCaseProvider,
      M5.a_2 preferenceRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static a_2 create(M5.a_2 mapUseCaseProvider,
      M5.a_2 preferenceRepoProvider) {
    return new MapDetailActivity_MembersInjector(mapUseCaseProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((MapDetailActivity) instance);
  }

  /**
   * A failing map provider or cast stops the call before the preference repository is set.
   */
  public void injectMembers(MapDetailActivity instance) {
    injectMapUseCase(instance, (H_2) mapUseCaseProvider.get());
    injectPreferenceRepo(instance, (PreferenceRepository) preferenceRepoProvider.get());
  }

  /**
   * The setters can be used alone, and each throws NullPointerException on a null instance.
   */
  public static void injectMapUseCase(MapDetailActivity instance, H_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPreferenceRepo(MapDetailActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }
}
