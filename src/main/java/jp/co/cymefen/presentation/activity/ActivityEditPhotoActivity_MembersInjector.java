/*
 * Fills three fields of an ActivityEditPhotoActivity from providers kept since construction.
 * injectMembers takes one value from each provider, casts it to c_2, u0_2 or LocalDbRepository and
 * writes it with the matching static setter; the Object overload casts its argument and delegates.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.c_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class ActivityEditPhotoActivity_MembersInjector implements a_2 {
    private final M5.a_2 activityUseCaseProvider;
    private final M5.a_2 localDbRepositoryProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * Unlike the edit-detail injector, the activity provider comes before the user provider here;
     * all three are M5.a_2, so a mixed-up order still compiles.
     */
    public ActivityEditPhotoActivity_MembersInjector(M5.a_2 activityUseCaseProvider, M5.a_2 userUseCaseProvider, M5.a_2 localDbRepositoryProvider) {
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.localDbRepositoryProvider = localDbRepositoryProvider;
    }

    public static a_2 create(M5.a_2 activityUseCaseProvider, M5.a_2 userUseCaseProvider, M5.a_2 localDbRepositoryProvider) {
        return new ActivityEditPhotoActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider, localDbRepositoryProvider);
    }

    public static void injectActivityUseCase(ActivityEditPhotoActivity activityEditPhotoActivity, c_2 activityUseCase) {
        activityEditPhotoActivity.activityUseCase = activityUseCase;
    }

    public static void injectLocalDbRepository(ActivityEditPhotoActivity activityEditPhotoActivity, LocalDbRepository localDbRepository) {
        activityEditPhotoActivity.localDbRepository = localDbRepository;
    }

    public static void injectUserUseCase(ActivityEditPhotoActivity activityEditPhotoActivity, u0_2 userUseCase) {
        activityEditPhotoActivity.userUseCase = userUseCase;
    }

    /**
     * Fields are set in constructor order, activity, user, then LocalDbRepository; a failing cast
     * stops the sequence with the earlier fields already set.
     */
    public void injectMembers(ActivityEditPhotoActivity activityEditPhotoActivity) {
        injectActivityUseCase(activityEditPhotoActivity, (c_2) this.activityUseCaseProvider.get());
        injectUserUseCase(activityEditPhotoActivity, (u0_2) this.userUseCaseProvider.get());
        injectLocalDbRepository(activityEditPhotoActivity, (LocalDbRepository) this.localDbRepositoryProvider.get());
    }

    public void injectMembers(Object obj) {
        injectMembers((ActivityEditPhotoActivity) obj);
    }
}
