/*
 * Sets the field internalUrlUseCase of a CheckpointDetailActivity, typed NotificationUrlRouter,
 * from the Provider passed in at creation.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class CheckpointDetailActivity_MembersInjector implements MembersInjector {
    private final Provider internalUrlUseCaseProvider;

    public CheckpointDetailActivity_MembersInjector(Provider provider) {
        this.internalUrlUseCaseProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new CheckpointDetailActivity_MembersInjector(provider);
    }

    public static void injectInternalUrlUseCase(CheckpointDetailActivity checkpointDetailActivity, NotificationUrlRouter notificationUrlRouter) {
        checkpointDetailActivity.internalUrlUseCase = notificationUrlRouter;
    }

    public void injectMembers(Object instance) {
        injectMembers((CheckpointDetailActivity) instance);
    }

    /**
     * Does one provider lookup per call. The result is cast to NotificationUrlRouter and handed to
     * injectInternalUrlUseCase, so a mistyped provider throws ClassCastException.
     */
    public void injectMembers(CheckpointDetailActivity checkpointDetailActivity) {
        injectInternalUrlUseCase(checkpointDetailActivity, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }
}
