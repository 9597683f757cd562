/*
 * Copies a PreferenceRepository and a SafeWatchRepository into a
 * HelloCommunicationSettingActivity, each taken from a provider stored at construction.
 * injectMembers reads both providers on every call and passes the values to the static setters,
 * preference repository first. The setters write package-visible fields directly and can be called
 * alone.
 */
package jp.co.cymefen.presentation.activity;

import ab.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;

import lc.Provider;

public final class HelloCommunicationSettingActivity_MembersInjector implements MembersInjector<HelloCommunicationSettingActivity> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  public HelloCommunicationSettingActivity_MembersInjector(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.safeWatchRepoProvider = safeWatchRepoProvider;
  }

  public static MembersInjector<HelloCommunicationSettingActivity> create(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider) {
    return new HelloCommunicationSettingActivity_MembersInjector(preferenceRepoProvider, safeWatchRepoProvider);
  }

  @Override
  public void injectMembers(HelloCommunicationSettingActivity instance) {
    // If the preference provider throws, safeWatchRepo is left as it was, because the second read
    // never runs.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectSafeWatchRepo(instance, safeWatchRepoProvider.get());
  }

  public static void injectPreferenceRepo(HelloCommunicationSettingActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectSafeWatchRepo(HelloCommunicationSettingActivity instance,
      SafeWatchRepository safeWatchRepo) {
    // There is no null check here, so a null value is stored as is.
    instance.safeWatchRepo = safeWatchRepo;
  }
}
