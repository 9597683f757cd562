/*
 * Assigns seven dependencies to fields of an ActivityDetailActivity. Each dependency comes from
 * its own provider, stored once at construction; injectMembers asks every provider for a value,
 * casts it to the expected type and hands it to a static setter that writes the matching field.
 * The static setters can also be called alone to set one field, and the Object overload lets
 * callers pass an untyped instance.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.OtherTrackUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityDetailActivity_MembersInjector implements a_2 {
    /**
     * Fields are declared in alphabetical order, which differs from the constructor's parameter
     * order; only the constructor ties each argument to its field.
     */
    private final M5.a_2 activityUseCaseProvider;
    private final M5.a_2 domoSendManagerProvider;
    private final M5.a_2 internalUrlUseCaseProvider;
    private final M5.a_2 mapUseCaseProvider;
    private final M5.a_2 otherTrackUseCaseProvider;
    private final M5.a_2 preferenceRepositoryProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * All seven parameters share the type M5.a_2, so passing them in a different order compiles
     * but stores each provider under the wrong field; callers must keep this order: user,
     * activity, other track, map, internal URL, preference, DomoSendManager.
     */
    public ActivityDetailActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 activityUseCaseProvider, M5.a_2 otherTrackUseCaseProvider, M5.a_2 mapUseCaseProvider, M5.a_2 internalUrlUseCaseProvider, M5.a_2 preferenceRepositoryProvider, M5.a_2 domoSendManagerProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.domoSendManagerProvider = domoSendManagerProvider;
    }

    /**
     * Takes the same parameter order as the constructor and does nothing beyond building a new
     * instance.
     */
    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 activityUseCaseProvider, M5.a_2 otherTrackUseCaseProvider, M5.a_2 mapUseCaseProvider, M5.a_2 internalUrlUseCaseProvider, M5.a_2 preferenceRepositoryProvider, M5.a_2 domoSendManagerProvider) {
        return new ActivityDetailActivity_MembersInjector(userUseCaseProvider, activityUseCaseProvider, otherTrackUseCaseProvider, mapUseCaseProvider, internalUrlUseCaseProvider, preferenceRepositoryProvider, domoSendManagerProvider);
    }

    /**
     * Writes the field directly, so the activity's field must not be private; there is no null
     * check and any earlier value is overwritten.
     */
    public static void injectActivityUseCase(ActivityDetailActivity activityDetailActivity, ActivityUseCase activityUseCase) {
        activityDetailActivity.activityUseCase = activityUseCase;
    }

    public static void injectDomoSendManager(ActivityDetailActivity activityDetailActivity, DomoSendManager domoSendManager) {
        activityDetailActivity.domoSendManager = domoSendManager;
    }

    public static void injectInternalUrlUseCase(ActivityDetailActivity activityDetailActivity, InternalUrlUseCase internalUrlUseCase) {
        activityDetailActivity.internalUrlUseCase = internalUrlUseCase;
    }

    public static void injectMapUseCase(ActivityDetailActivity activityDetailActivity, MapUseCase mapUseCase) {
        activityDetailActivity.mapUseCase = mapUseCase;
    }

    public static void injectOtherTrackUseCase(ActivityDetailActivity activityDetailActivity, OtherTrackUseCase otherTrackUseCase) {
        activityDetailActivity.otherTrackUseCase = otherTrackUseCase;
    }

    public static void injectPreferenceRepository(ActivityDetailActivity activityDetailActivity, PreferenceRepository preferenceRepository) {
        activityDetailActivity.preferenceRepository = preferenceRepository;
    }

    public static void injectUserUseCase(ActivityDetailActivity activityDetailActivity, UserUseCase userUseCase) {
        activityDetailActivity.userUseCase = userUseCase;
    }

    /**
     * Providers are queried in constructor order, one get() per field on each call. A cast that
     * fails throws ClassCastException after the earlier fields have been set, leaving the activity
     * partly filled.
     */
    public void injectMembers(ActivityDetailActivity activityDetailActivity) {
        injectUserUseCase(activityDetailActivity, (UserUseCase) this.userUseCaseProvider.get());
        injectActivityUseCase(activityDetailActivity, (ActivityUseCase) this.activityUseCaseProvider.get());
        injectOtherTrackUseCase(activityDetailActivity, (OtherTrackUseCase) this.otherTrackUseCaseProvider.get());
        injectMapUseCase(activityDetailActivity, (MapUseCase) this.mapUseCaseProvider.get());
        injectInternalUrlUseCase(activityDetailActivity, (InternalUrlUseCase) this.internalUrlUseCaseProvider.get());
        injectPreferenceRepository(activityDetailActivity, (PreferenceRepository) this.preferenceRepositoryProvider.get());
        injectDomoSendManager(activityDetailActivity, (DomoSendManager) this.domoSendManagerProvider.get());
    }

    /**
     * Casts before delegating, so an object of another class throws ClassCastException before any
     * provider is asked.
     */
    public void injectMembers(Object obj) {
        injectMembers((ActivityDetailActivity) obj);
    }
}
