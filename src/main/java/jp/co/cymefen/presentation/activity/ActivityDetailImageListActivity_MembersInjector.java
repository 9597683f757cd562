/*
 * Fills four fields of an ActivityDetailImageListActivity from providers captured at construction.
 * injectMembers fetches a value from each provider, casts it and passes it to the static setter
 * for that field; the setters are public, so a single field can be set without the others.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityDetailImageListActivity_MembersInjector implements a_2 {
    private final M5.a_2 domoSendManagerProvider;
    private final M5.a_2 internalUrlUseCaseProvider;
    private final M5.a_2 localDbRepositoryProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * The four parameters all have type M5.a_2, so their order is unchecked: user, internal URL,
     * DomoSendManager, then LocalDbRepository. Reordering the arguments compiles but mismatches
     * fields, which would show up as a ClassCastException when injectMembers casts the values.
     */
    public ActivityDetailImageListActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 internalUrlUseCaseProvider, M5.a_2 domoSendManagerProvider, M5.a_2 localDbRepositoryProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
        this.domoSendManagerProvider = domoSendManagerProvider;
        this.localDbRepositoryProvider = localDbRepositoryProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 internalUrlUseCaseProvider, M5.a_2 domoSendManagerProvider, M5.a_2 localDbRepositoryProvider) {
        return new ActivityDetailImageListActivity_MembersInjector(userUseCaseProvider, internalUrlUseCaseProvider, domoSendManagerProvider, localDbRepositoryProvider);
    }

    /**
     * Plain field write with no null check; a later call replaces the value.
     */
    public static void injectDomoSendManager(ActivityDetailImageListActivity activityDetailImageListActivity, DomoSendManager domoSendManager) {
        activityDetailImageListActivity.domoSendManager = domoSendManager;
    }

    public static void injectInternalUrlUseCase(ActivityDetailImageListActivity activityDetailImageListActivity, InternalUrlUseCase internalUrlUseCase) {
        activityDetailImageListActivity.internalUrlUseCase = internalUrlUseCase;
    }

    public static void injectLocalDbRepository(ActivityDetailImageListActivity activityDetailImageListActivity, LocalDbRepository localDbRepository) {
        activityDetailImageListActivity.localDbRepository = localDbRepository;
    }

    public static void injectUserUseCase(ActivityDetailImageListActivity activityDetailImageListActivity, UserUseCase userUseCase) {
        activityDetailImageListActivity.userUseCase = userUseCase;
    }

    /**
     * Each call asks every provider again, in constructor order; a failed cast stops the sequence
     * with the earlier fields already assigned.
     */
    public void injectMembers(ActivityDetailImageListActivity activityDetailImageListActivity) {
        injectUserUseCase(activityDetailImageListActivity, (UserUseCase) this.userUseCaseProvider.get());
        injectInternalUrlUseCase(activityDetailImageListActivity, (InternalUrlUseCase) this.internalUrlUseCaseProvider.get());
        injectDomoSendManager(activityDetailImageListActivity, (DomoSendManager) this.domoSendManagerProvider.get());
        injectLocalDbRepository(activityDetailImageListActivity, (LocalDbRepository) this.localDbRepositoryProvider.get());
    }

    /**
     * Casts the argument first, then delegates to the typed overload.
     */
    public void injectMembers(Object obj) {
        injectMembers((ActivityDetailImageListActivity) obj);
    }
}
