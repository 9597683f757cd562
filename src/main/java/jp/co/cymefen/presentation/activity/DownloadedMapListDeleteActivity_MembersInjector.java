/*
 * Fills mapUseCase, userUseCase and preferenceRepo on a DownloadedMapListDeleteActivity; the first
 * two are typed H_2 and u0_2. The constructor only records the three providers. injectMembers
 * resolves them in the order map, user, preference and writes each result with a static setter
 * that can also be called on its own.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class DownloadedMapListDeleteActivity_MembersInjector implements MembersInjector<DownloadedMapListDeleteActivity> {
  private final Provider<H_2> mapUseCaseProvider;

  private final Provider<u0_2> userUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  /**
   * No provider is called here, so a faulty provider shows up only later, when injectMembers runs.
   */
  public DownloadedMapListDeleteActivity_MembersInjector(Provider<H_2> mapUseCaseProvider,
      Provider<u0_2> userUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<DownloadedMapListDeleteActivity> create(
      Provider<H_2> mapUseCaseProvider, Provider<u0_2> userUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new DownloadedMapListDeleteActivity_MembersInjector(mapUseCaseProvider, userUseCaseProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(DownloadedMapListDeleteActivity instance) {
    // If a later get() throws, fields set earlier in this sequence keep their new values and the
    // rest keep whatever they held.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public static void injectMapUseCase(DownloadedMapListDeleteActivity instance,
      H_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectUserUseCase(DownloadedMapListDeleteActivity instance,
      u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Overwrites preferenceRepo unconditionally. Null is accepted and stored.
   */
  public static void injectPreferenceRepo(DownloadedMapListDeleteActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }
}
