/*
 * Fills a StoreCouponListActivity with a Braze repository and a notification URL router, using two
 * Providers kept since construction. injectMembers reads each provider in turn and writes the
 * value through a static setter. Those setters can also set one field alone.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class StoreCouponListActivity_MembersInjector implements MembersInjector {
    private final Provider brazeRepositoryProvider;
    /**
     * Provider for the field internalUrlUseCase. Its value is cast to NotificationUrlRouter, not
     * to a type matching the field name.
     */
    private final Provider internalUrlUseCaseProvider;

    public StoreCouponListActivity_MembersInjector(Provider brazeRepositoryProvider, Provider internalUrlUseCaseProvider) {
        this.brazeRepositoryProvider = brazeRepositoryProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector create(Provider brazeRepositoryProvider, Provider internalUrlUseCaseProvider) {
        return new StoreCouponListActivity_MembersInjector(brazeRepositoryProvider, internalUrlUseCaseProvider);
    }

    public static void injectBrazeRepository(StoreCouponListActivity storeCouponListActivity, BrazeRepository brazeRepository) {
        storeCouponListActivity.brazeRepository = brazeRepository;
    }

    public static void injectInternalUrlUseCase(StoreCouponListActivity storeCouponListActivity, NotificationUrlRouter notificationUrlRouter) {
        storeCouponListActivity.internalUrlUseCase = notificationUrlRouter;
    }

    public void injectMembers(Object instance) {
        injectMembers((StoreCouponListActivity) instance);
    }

    /**
     * The Braze repository is set before the router. If the second provider throws or returns
     * another type, brazeRepository already holds its new value.
     */
    public void injectMembers(StoreCouponListActivity storeCouponListActivity) {
        injectBrazeRepository(storeCouponListActivity, (BrazeRepository) this.brazeRepositoryProvider.get());
        injectInternalUrlUseCase(storeCouponListActivity, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }
}
