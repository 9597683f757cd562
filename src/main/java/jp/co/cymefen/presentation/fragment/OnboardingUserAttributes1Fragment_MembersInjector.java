/*
 * Sets an OnboardingUserAttributes1Fragment's preferenceRepository field from one provider, whose
 * get() result is cast to PreferenceRepository on each injectMembers call.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class OnboardingUserAttributes1Fragment_MembersInjector implements MembersInjector {
    private final M5.Provider preferenceRepositoryProvider;

    public OnboardingUserAttributes1Fragment_MembersInjector(M5.Provider provider) {
        this.preferenceRepositoryProvider = provider;
    }

    public static MembersInjector create(M5.Provider provider) {
        return new OnboardingUserAttributes1Fragment_MembersInjector(provider);
    }

    /**
     * Writes the value as given, null included, and can be called without an injector instance to
     * set the field directly.
     */
    public static void injectPreferenceRepository(OnboardingUserAttributes1Fragment instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepository = preferenceRepository;
    }

    /**
     * Other argument types fail this cast with ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((OnboardingUserAttributes1Fragment) instance);
    }

    public void injectMembers(OnboardingUserAttributes1Fragment instance) {
        injectPreferenceRepository(instance, (PreferenceRepository) this.preferenceRepositoryProvider.get());
    }
}
