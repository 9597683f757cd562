/*
 * Injects four dependencies into a MemoListActivity: the user, activity-recording, memo and map
 * use cases. Providers are kept until injectMembers, which resolves each one once per call. Each
 * result goes to a static setter that writes the activity field directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;

public final class MemoListActivity_MembersInjector implements MembersInjector<MemoListActivity> {
    private final Provider<UserUseCase> userUseCaseProvider;
    /**
     * Supplies an ActivityRecordingUseCase, but it lands in the activity's logUseCase field
     * through injectLogUseCase; searching by one name will not find the other.
     */
    private final Provider<ActivityRecordingUseCase> logUseCaseProvider;
    private final Provider<MemoUseCase> memoUseCaseProvider;
    private final Provider<MapUseCase> mapUseCaseProvider;

    /**
     * Providers are stored as given with no null check; a null one fails only when injectMembers
     * calls get.
     */
    public MemoListActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider, Provider<ActivityRecordingUseCase> logUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.logUseCaseProvider = logUseCaseProvider;
        this.memoUseCaseProvider = memoUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
    }

    public static MembersInjector<MemoListActivity> create(Provider<UserUseCase> userUseCaseProvider, Provider<ActivityRecordingUseCase> logUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider) {
        return new MemoListActivity_MembersInjector(userUseCaseProvider, logUseCaseProvider, memoUseCaseProvider, mapUseCaseProvider);
    }

    public static void injectLogUseCase(MemoListActivity memoListActivity, ActivityRecordingUseCase activityRecordingUseCase) {
        memoListActivity.logUseCase = activityRecordingUseCase;
    }

    public static void injectMapUseCase(MemoListActivity memoListActivity, MapUseCase mapUseCase) {
        memoListActivity.mapUseCase = mapUseCase;
    }

    public static void injectMemoUseCase(MemoListActivity memoListActivity, MemoUseCase memoUseCase) {
        memoListActivity.memoUseCase = memoUseCase;
    }

    public static void injectUserUseCase(MemoListActivity memoListActivity, UserUseCase userUseCase) {
        memoListActivity.userUseCase = userUseCase;
    }

    /**
     * Resolves providers in the order user, log, memo, map; an exception from one get leaves
     * earlier fields already assigned and later ones untouched.
     */
    public void injectMembers(MemoListActivity instance) {
        injectUserUseCase(instance, this.userUseCaseProvider.get());
        injectLogUseCase(instance, this.logUseCaseProvider.get());
        injectMemoUseCase(instance, this.memoUseCaseProvider.get());
        injectMapUseCase(instance, this.mapUseCaseProvider.get());
    }
}
