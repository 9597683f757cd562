/*
 * Assigns the two PreferenceRepository fields of a CourseDepartureSettingRouteActivity,
 * preferenceRepository and preferenceRepo, from two separately held providers. injectMembers calls
 * get() once on each, in that order, and passes the results to static setters that can also be
 * called directly.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class CourseDepartureSettingRouteActivity_MembersInjector implements MembersInjector<CourseDepartureSettingRouteActivity> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Has the same type as preferenceRepositoryProvider. The two fields hold the same object only if
   * the providers passed in yield it.
   */
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public CourseDepartureSettingRouteActivity_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<CourseDepartureSettingRouteActivity> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new CourseDepartureSettingRouteActivity_MembersInjector(preferenceRepositoryProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(CourseDepartureSettingRouteActivity instance) {
    // preferenceRepository is set before preferenceRepo, so if the second get() throws, the first
    // field stays assigned.
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package. A null instance
   * throws NullPointerException.
   */
  public static void injectPreferenceRepo(CourseDepartureSettingRouteActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectPreferenceRepository(
      CourseDepartureSettingRouteActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
