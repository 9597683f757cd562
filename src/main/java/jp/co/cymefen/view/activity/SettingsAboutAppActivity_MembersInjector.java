/*
 * Supplies a SettingsAboutAppActivity with five collaborators: the user, map, plan and
 * activity-recording use cases plus a preference repository. The constructor stores one Provider
 * per collaborator. injectMembers then pulls a value from each in turn and hands it to a static
 * setter that writes the activity field. The static setters work alone too, so a caller can set
 * one field without any provider.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsAboutAppActivity_MembersInjector implements MembersInjector {
    /**
     * Provider for the field named logUseCase, whose value is cast to ActivityRecordingUseCase
     * rather than to a type named after the field.
     */
    private final Provider logUseCaseProvider;
    private final Provider mapUseCaseProvider;
    private final Provider planUseCaseProvider;
    private final Provider preferenceRepositoryProvider;
    private final Provider userUseCaseProvider;

    /**
     * Parameter order differs from field declaration order. All five share the type Provider, so
     * swapped arguments still compile, and the mix-up shows only when injectMembers casts the
     * results.
     */
    public SettingsAboutAppActivity_MembersInjector(Provider userUseCaseProvider, Provider mapUseCaseProvider, Provider planUseCaseProvider, Provider logUseCaseProvider, Provider preferenceRepositoryProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.planUseCaseProvider = planUseCaseProvider;
        this.logUseCaseProvider = logUseCaseProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    /**
     * Factory returning the same injector as the constructor, typed as the raw interface. It
     * forwards the five providers in the constructor's parameter order.
     */
    public static MembersInjector create(Provider userUseCaseProvider, Provider mapUseCaseProvider, Provider planUseCaseProvider, Provider logUseCaseProvider, Provider preferenceRepositoryProvider) {
        return new SettingsAboutAppActivity_MembersInjector(userUseCaseProvider, mapUseCaseProvider, planUseCaseProvider, logUseCaseProvider, preferenceRepositoryProvider);
    }

    public static void injectLogUseCase(SettingsAboutAppActivity settingsAboutAppActivity, ActivityRecordingUseCase activityRecordingUseCase) {
        settingsAboutAppActivity.logUseCase = activityRecordingUseCase;
    }

    public static void injectMapUseCase(SettingsAboutAppActivity settingsAboutAppActivity, MapUseCase mapUseCase) {
        settingsAboutAppActivity.mapUseCase = mapUseCase;
    }

    public static void injectPlanUseCase(SettingsAboutAppActivity settingsAboutAppActivity, PlanUseCase planUseCase) {
        settingsAboutAppActivity.planUseCase = planUseCase;
    }

    public static void injectPreferenceRepository(SettingsAboutAppActivity settingsAboutAppActivity, PreferenceRepository preferenceRepository) {
        settingsAboutAppActivity.preferenceRepository = preferenceRepository;
    }

    public static void injectUserUseCase(SettingsAboutAppActivity settingsAboutAppActivity, UserUseCase userUseCase) {
        settingsAboutAppActivity.userUseCase = userUseCase;
    }

    /**
     * Casts once to the activity type. Another type throws ClassCastException and no field is
     * written.
     */
    public void injectMembers(Object instance) {
        injectMembers((SettingsAboutAppActivity) instance);
    }

    /**
     * Fields are written in constructor parameter order, and each get() call is made only when its
     * turn comes. If one provider throws or returns the wrong type, the fields before it keep
     * their new values and the rest keep their old ones. A null activity fails with
     * NullPointerException at the first setter, after userUseCaseProvider has already been asked
     * for a value.
     */
    public void injectMembers(SettingsAboutAppActivity settingsAboutAppActivity) {
        injectUserUseCase(settingsAboutAppActivity, (UserUseCase) this.userUseCaseProvider.get());
        injectMapUseCase(settingsAboutAppActivity, (MapUseCase) this.mapUseCaseProvider.get());
        injectPlanUseCase(settingsAboutAppActivity, (PlanUseCase) this.planUseCaseProvider.get());
        injectLogUseCase(settingsAboutAppActivity, (ActivityRecordingUseCase) this.logUseCaseProvider.get());
        injectPreferenceRepository(settingsAboutAppActivity, (PreferenceRepository) this.preferenceRepositoryProvider.get());
    }
}
