/*
 * Puts a PreferenceRepository into a DebugApiUrlSettingsActivity. The create method wraps the
 * given provider, and injectMembers resolves it with get() and writes the result through
 * injectPreferenceRepository.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class DebugApiUrlSettingsActivity_MembersInjector implements MembersInjector<DebugApiUrlSettingsActivity> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public DebugApiUrlSettingsActivity_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The provider is not checked here. A null provider fails with NullPointerException only when
    // injectMembers calls get().
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<DebugApiUrlSettingsActivity> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new DebugApiUrlSettingsActivity_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(DebugApiUrlSettingsActivity instance) {
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectPreferenceRepository(DebugApiUrlSettingsActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
