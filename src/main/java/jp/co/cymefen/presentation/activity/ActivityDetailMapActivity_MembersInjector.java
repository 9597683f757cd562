/*
 * Fills six fields of an ActivityDetailMapActivity. The constructor keeps one provider per
 * dependency; injectMembers pulls a value from each, casts it to the field's type and stores it
 * through a static setter, and the Object overload casts its argument before delegating.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityDetailMapActivity_MembersInjector implements a_2 {
    /**
     * All six providers share the type M5.a_2; the expected type of each value is fixed only by
     * its cast in injectMembers.
     */
    private final M5.a_2 activityUseCaseProvider;
    private final M5.a_2 localDbRepositoryProvider;
    private final M5.a_2 mapUseCaseProvider;
    private final M5.a_2 preferenceRepoProvider;
    private final M5.a_2 toolTipUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * Parameter order is user, activity, map, preference, tooltip, then LocalDbRepository, unlike
     * the alphabetical field order; since every parameter is an M5.a_2, a swap compiles and only
     * fails at a cast in injectMembers.
     */
    public ActivityDetailMapActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 activityUseCaseProvider, M5.a_2 mapUseCaseProvider, M5.a_2 preferenceRepoProvider, M5.a_2 toolTipUseCaseProvider, M5.a_2 localDbRepositoryProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
        this.localDbRepositoryProvider = localDbRepositoryProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 activityUseCaseProvider, M5.a_2 mapUseCaseProvider, M5.a_2 preferenceRepoProvider, M5.a_2 toolTipUseCaseProvider, M5.a_2 localDbRepositoryProvider) {
        return new ActivityDetailMapActivity_MembersInjector(userUseCaseProvider, activityUseCaseProvider, mapUseCaseProvider, preferenceRepoProvider, toolTipUseCaseProvider, localDbRepositoryProvider);
    }

    public static void injectActivityUseCase(ActivityDetailMapActivity activityDetailMapActivity, ActivityUseCase activityUseCase) {
        activityDetailMapActivity.activityUseCase = activityUseCase;
    }

    public static void injectLocalDbRepository(ActivityDetailMapActivity activityDetailMapActivity, LocalDbRepository localDbRepository) {
        activityDetailMapActivity.localDbRepository = localDbRepository;
    }

    public static void injectMapUseCase(ActivityDetailMapActivity activityDetailMapActivity, MapUseCase mapUseCase) {
        activityDetailMapActivity.mapUseCase = mapUseCase;
    }

    /**
     * This field is named preferenceRepo rather than after its type as the others are, so renaming
     * the activity field means changing this assignment too.
     */
    public static void injectPreferenceRepo(ActivityDetailMapActivity activityDetailMapActivity, PreferenceRepository preferenceRepository) {
        activityDetailMapActivity.preferenceRepo = preferenceRepository;
    }

    public static void injectToolTipUseCase(ActivityDetailMapActivity activityDetailMapActivity, ToolTipUseCase toolTipUseCase) {
        activityDetailMapActivity.toolTipUseCase = toolTipUseCase;
    }

    public static void injectUserUseCase(ActivityDetailMapActivity activityDetailMapActivity, UserUseCase userUseCase) {
        activityDetailMapActivity.userUseCase = userUseCase;
    }

    /**
     * The get() calls follow constructor order, not field order; each call fetches anew from every
     * provider, and a failing cast leaves the fields assigned before it in place.
     */
    public void injectMembers(ActivityDetailMapActivity activityDetailMapActivity) {
        injectUserUseCase(activityDetailMapActivity, (UserUseCase) this.userUseCaseProvider.get());
        injectActivityUseCase(activityDetailMapActivity, (ActivityUseCase) this.activityUseCaseProvider.get());
        injectMapUseCase(activityDetailMapActivity, (MapUseCase) this.mapUseCaseProvider.get());
        injectPreferenceRepo(activityDetailMapActivity, (PreferenceRepository) this.preferenceRepoProvider.get());
        injectToolTipUseCase(activityDetailMapActivity, (ToolTipUseCase) this.toolTipUseCaseProvider.get());
        injectLocalDbRepository(activityDetailMapActivity, (LocalDbRepository) this.localDbRepositoryProvider.get());
    }

    /**
     * Passing an object that is not an ActivityDetailMapActivity throws ClassCastException before
     * any field is touched.
     */
    public void injectMembers(Object obj) {
        injectMembers((ActivityDetailMapActivity) obj);
    }
}
