/*
 * Sets the preferenceRepository field of a DebugApiUrlSettingsActivity from a stored Dagger
 * provider; injectMembers calls get once and passes the result to the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class DebugApiUrlSettingsActivity_MembersInjector implements MembersInjector<DebugApiUrlSettingsActivity> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public DebugApiUrlSettingsActivity_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<DebugApiUrlSettingsActivity> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new DebugApiUrlSettingsActivity_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(DebugApiUrlSettingsActivity instance) {
    // A new get call is made on every injectMembers call, so injecting the same activity twice may
    // replace the field with another instance.
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectPreferenceRepository(DebugApiUrlSettingsActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
