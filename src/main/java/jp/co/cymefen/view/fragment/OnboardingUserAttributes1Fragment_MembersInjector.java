/*
 * Sets the preferenceRepository field of an OnboardingUserAttributes1Fragment from a Provider of
 * PreferenceRepository kept since construction. injectMembers fetches a value with get() on each
 * call and passes it to injectPreferenceRepository. create builds the same injector as the
 * constructor.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class OnboardingUserAttributes1Fragment_MembersInjector implements MembersInjector<OnboardingUserAttributes1Fragment> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  @Override
  public void injectMembers(OnboardingUserAttributes1Fragment instance) {
    // A null Provider passed to the constructor fails only here, with a NullPointerException on
    // get().
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public OnboardingUserAttributes1Fragment_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<OnboardingUserAttributes1Fragment> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new OnboardingUserAttributes1Fragment_MembersInjector(preferenceRepositoryProvider);
  }

  public static void injectPreferenceRepository(OnboardingUserAttributes1Fragment instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
