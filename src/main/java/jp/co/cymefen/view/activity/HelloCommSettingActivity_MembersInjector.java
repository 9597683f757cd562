/*
 * Fills a HelloCommSettingActivity's preferenceRepo and safeWatchRepo fields from two Providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * which writes the field directly. The setters are public and static, so a component can call them
 * without creating this object.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;

public final class HelloCommSettingActivity_MembersInjector implements MembersInjector<HelloCommSettingActivity> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  public HelloCommSettingActivity_MembersInjector(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.safeWatchRepoProvider = safeWatchRepoProvider;
  }

  public static MembersInjector<HelloCommSettingActivity> create(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider) {
    return new HelloCommSettingActivity_MembersInjector(preferenceRepoProvider, safeWatchRepoProvider);
  }

  @Override
  public void injectMembers(HelloCommSettingActivity instance) {
    // The preference repository is set before the safe-watch one, and each provider's get() runs
    // once per injection, so sharing across activities depends on each provider's scope.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectSafeWatchRepo(instance, safeWatchRepoProvider.get());
  }

  public static void injectPreferenceRepo(HelloCommSettingActivity instance,
      PreferenceRepository preferenceRepo) {
    // Written from another class, so the field cannot be private.
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectSafeWatchRepo(HelloCommSettingActivity instance,
      SafeWatchRepository safeWatchRepo) {
    // Same direct write as above; the field cannot be private.
    instance.safeWatchRepo = safeWatchRepo;
  }
}
