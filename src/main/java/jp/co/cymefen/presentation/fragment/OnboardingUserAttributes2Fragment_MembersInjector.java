/*
 * Sets the preferenceRepo field of an OnboardingUserAttributes2Fragment; only the provider is
 * stored at construction, and its get() runs on every injectMembers call.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class OnboardingUserAttributes2Fragment_MembersInjector implements MembersInjector {
    private final M5.Provider preferenceRepoProvider;

    public OnboardingUserAttributes2Fragment_MembersInjector(M5.Provider provider) {
        this.preferenceRepoProvider = provider;
    }

    public static MembersInjector create(M5.Provider provider) {
        return new OnboardingUserAttributes2Fragment_MembersInjector(provider);
    }

    public static void injectPreferenceRepo(OnboardingUserAttributes2Fragment instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepo = preferenceRepository;
    }

    public void injectMembers(Object instance) {
        injectMembers((OnboardingUserAttributes2Fragment) instance);
    }

    /**
     * If get() throws, the field is left as it was; if it returns something other than a
     * PreferenceRepository, the cast throws ClassCastException before the write.
     */
    public void injectMembers(OnboardingUserAttributes2Fragment instance) {
        injectPreferenceRepo(instance, (PreferenceRepository) this.preferenceRepoProvider.get());
    }
}
