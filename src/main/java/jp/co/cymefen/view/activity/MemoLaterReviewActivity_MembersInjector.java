/*
 * Fills the five dependency fields of a MemoLaterReviewActivity from javax.inject providers that
 * the injector holds. The constructor or create stores the providers. Later, injectMembers pulls
 * one instance from each provider and hands it to the matching static setter, which writes it
 * straight into the activity's field. The static setters can also be called alone to set one field
 * to a chosen value.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class MemoLaterReviewActivity_MembersInjector implements MembersInjector<MemoLaterReviewActivity> {
    /**
     * Providers are stored here, not resolved, so no dependency is obtained until injectMembers
     * runs.
     */
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<ActivityUseCase> activityUseCaseProvider;
    private final Provider<MemoUseCase> memoUseCaseProvider;
    private final Provider<PreferenceRepository> preferenceRepoProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    /**
     * Stores the providers without null checks; a null provider fails with NullPointerException
     * only when injectMembers calls get on it.
     */
    public MemoLaterReviewActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider, Provider<ActivityUseCase> activityUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider, Provider<UserUseCase> userUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.memoUseCaseProvider = memoUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    /**
     * Does the same as the constructor, but returns the injector typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<MemoLaterReviewActivity> create(Provider<MapUseCase> mapUseCaseProvider, Provider<ActivityUseCase> activityUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider, Provider<UserUseCase> userUseCaseProvider) {
        return new MemoLaterReviewActivity_MembersInjector(mapUseCaseProvider, activityUseCaseProvider, memoUseCaseProvider, preferenceRepoProvider, userUseCaseProvider);
    }

    /**
     * Assigns the field directly, so that activity field must stay visible within this package;
     * the value is written as given, null included.
     */
    public static void injectActivityUseCase(MemoLaterReviewActivity memoLaterReviewActivity, ActivityUseCase activityUseCase) {
        memoLaterReviewActivity.activityUseCase = activityUseCase;
    }

    public static void injectMapUseCase(MemoLaterReviewActivity memoLaterReviewActivity, MapUseCase mapUseCase) {
        memoLaterReviewActivity.mapUseCase = mapUseCase;
    }

    public static void injectMemoUseCase(MemoLaterReviewActivity memoLaterReviewActivity, MemoUseCase memoUseCase) {
        memoLaterReviewActivity.memoUseCase = memoUseCase;
    }

    public static void injectPreferenceRepo(MemoLaterReviewActivity memoLaterReviewActivity, PreferenceRepository preferenceRepository) {
        memoLaterReviewActivity.preferenceRepo = preferenceRepository;
    }

    public static void injectUserUseCase(MemoLaterReviewActivity memoLaterReviewActivity, UserUseCase userUseCase) {
        memoLaterReviewActivity.userUseCase = userUseCase;
    }

    /**
     * Fields are set in a fixed order, map first and user last; if a get throws, fields set before
     * it keep their new values and later ones stay unchanged. Calling this again overwrites every
     * field with what the providers return then.
     */
    public void injectMembers(MemoLaterReviewActivity instance) {
        injectMapUseCase(instance, this.mapUseCaseProvider.get());
        injectActivityUseCase(instance, this.activityUseCaseProvider.get());
        injectMemoUseCase(instance, this.memoUseCaseProvider.get());
        injectPreferenceRepo(instance, this.preferenceRepoProvider.get());
        injectUserUseCase(instance, this.userUseCaseProvider.get());
    }
}
