/*
 * Sets the preferenceRepo field of an ArrivalTimeIntroActivity to a PreferenceRepository taken
 * from the Provider passed to create or the constructor.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class ArrivalTimeIntroActivity_MembersInjector implements MembersInjector {
    private final Provider preferenceRepoProvider;

    public ArrivalTimeIntroActivity_MembersInjector(Provider provider) {
        this.preferenceRepoProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new ArrivalTimeIntroActivity_MembersInjector(provider);
    }

    public static void injectPreferenceRepo(ArrivalTimeIntroActivity arrivalTimeIntroActivity, PreferenceRepository preferenceRepository) {
        arrivalTimeIntroActivity.preferenceRepo = preferenceRepository;
    }

    public void injectMembers(Object instance) {
        injectMembers((ArrivalTimeIntroActivity) instance);
    }

    /**
     * Asks the provider once per call and hands the result to injectPreferenceRepo. The raw
     * Provider result is cast, so a provider of another type fails here with ClassCastException.
     */
    public void injectMembers(ArrivalTimeIntroActivity arrivalTimeIntroActivity) {
        injectPreferenceRepo(arrivalTimeIntroActivity, (PreferenceRepository) this.preferenceRepoProvider.get());
    }
}
