/*
 * Sets the preferenceRepo field of an OnboardingUserAttributes2Fragment from a stored Provider of
 * PreferenceRepository. injectMembers calls get() every time it runs and assigns the result
 * through injectPreferenceRepo. A caller can also use that static setter to supply a
 * PreferenceRepository directly.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class OnboardingUserAttributes2Fragment_MembersInjector implements MembersInjector<OnboardingUserAttributes2Fragment> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  @Override
  public void injectMembers(OnboardingUserAttributes2Fragment instance) {
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public OnboardingUserAttributes2Fragment_MembersInjector(Provider<PreferenceRepository> preferenceRepoProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<OnboardingUserAttributes2Fragment> create(
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new OnboardingUserAttributes2Fragment_MembersInjector(preferenceRepoProvider);
  }

  public static void injectPreferenceRepo(OnboardingUserAttributes2Fragment instance,
      PreferenceRepository preferenceRepo) {
    // This is a direct field write, so preferenceRepo must not be private in the fragment.
    instance.preferenceRepo = preferenceRepo;
  }
}
