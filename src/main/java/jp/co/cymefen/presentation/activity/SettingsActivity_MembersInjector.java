/*
 * Fills three fields of a SettingsActivity from providers. The constructor or create stores one
 * provider per dependency, and injectMembers calls get on each and assigns the result through the
 * matching static inject method.
 */
package jp.co.cymefen.presentation.activity;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;

import lc.UserUseCase;

import bc.Provider;
import qa.MembersInjector;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<PreferenceRepository> preferenceRepoProvider;
    private final Provider<SafeWatchRepository> safeWatchRepoProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    /**
     * The three parameter types all differ, so a misordered argument is a compile error rather
     * than a wrong assignment.
     */
    public SettingsActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider, Provider<SafeWatchRepository> safeWatchRepoProvider, Provider<PreferenceRepository> preferenceRepoProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.safeWatchRepoProvider = safeWatchRepoProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
    }

    public static MembersInjector<SettingsActivity> create(Provider<UserUseCase> userUseCaseProvider, Provider<SafeWatchRepository> safeWatchRepoProvider, Provider<PreferenceRepository> preferenceRepoProvider) {
        return new SettingsActivity_MembersInjector(userUseCaseProvider, safeWatchRepoProvider, preferenceRepoProvider);
    }

    @Override
    public void injectMembers(SettingsActivity settingsActivity) {
        injectUserUseCase(settingsActivity, this.userUseCaseProvider.get());
        injectSafeWatchRepo(settingsActivity, this.safeWatchRepoProvider.get());
        injectPreferenceRepo(settingsActivity, this.preferenceRepoProvider.get());
    }

    public static void injectUserUseCase(SettingsActivity settingsActivity, UserUseCase userUseCase) {
        settingsActivity.userUseCase = userUseCase;
    }

    public static void injectSafeWatchRepo(SettingsActivity settingsActivity, SafeWatchRepository safeWatchRepository) {
        settingsActivity.safeWatchRepo = safeWatchRepository;
    }

    /**
     * Writes the field directly, so preferenceRepo must be visible within this package. Repeating
     * the call replaces the value.
     */
    public static void injectPreferenceRepo(SettingsActivity settingsActivity, PreferenceRepository preferenceRepository) {
        settingsActivity.preferenceRepo = preferenceRepository;
    }
}
