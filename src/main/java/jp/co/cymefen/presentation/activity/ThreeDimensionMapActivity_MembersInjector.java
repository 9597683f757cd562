/*
 * Fills the preferenceRepo and activityUseCase fields of a ThreeDimensionMapActivity from two
 * providers kept since construction. injectMembers asks each provider for a value, the preference
 * repository first and then the activity use case, and passes each value to its own static setter.
 * These setters can also be used on their own.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;

import jc.ActivityUseCase;

public final class ThreeDimensionMapActivity_MembersInjector implements MembersInjector<ThreeDimensionMapActivity> {
  private final zb.a_2<PreferenceRepository> preferenceRepoProvider;

  private final zb.a_2<ActivityUseCase> activityUseCaseProvider;

  public ThreeDimensionMapActivity_MembersInjector(
      zb.a_2<PreferenceRepository> preferenceRepoProvider,
      zb.a_2<ActivityUseCase> activityUseCaseProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static MembersInjector<ThreeDimensionMapActivity> create(
      zb.a_2<PreferenceRepository> preferenceRepoProvider,
      zb.a_2<ActivityUseCase> activityUseCaseProvider) {
    // This static factory works the same as calling the constructor with the same two providers.
    return new ThreeDimensionMapActivity_MembersInjector(preferenceRepoProvider, activityUseCaseProvider);
  }

  @Override
  public void injectMembers(ThreeDimensionMapActivity instance) {
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  public static void injectPreferenceRepo(ThreeDimensionMapActivity instance,
      PreferenceRepository preferenceRepo) {
    // Both setters assign the activity's fields directly, so those fields must stay non-private
    // and in this package.
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectActivityUseCase(ThreeDimensionMapActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
