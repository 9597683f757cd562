/*
 * Fills three use-case fields of a NotificationListFragment, covering notifications, tooltips and
 * internal URLs, from providers held since construction. injectMembers asks each provider for a
 * value and passes it to the matching static inject method, which writes the field directly. Those
 * static methods can also be used on their own. The injector keeps no state beyond the three
 * providers, so one instance can inject into many fragments.
 */
package jp.co.cymefen.presentation.fragment;

import ic.Provider;
import sc.InternalUrlUseCase;
import sc.NotificationUseCase;
import sc.ToolTipUseCase;

import xa.MembersInjector;

public final class NotificationListFragment_MembersInjector implements MembersInjector<NotificationListFragment> {
    private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;
    private final Provider<NotificationUseCase> notificationUseCaseProvider;
    private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

    /**
     * The parameters run notification, tooltip, then internal URL, which differs from the field
     * declaration order, and create mirrors this order.
     */
    public NotificationListFragment_MembersInjector(Provider<NotificationUseCase> notificationUseCaseProvider, Provider<ToolTipUseCase> toolTipUseCaseProvider, Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
        this.notificationUseCaseProvider = notificationUseCaseProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<NotificationListFragment> create(Provider<NotificationUseCase> notificationUseCaseProvider, Provider<ToolTipUseCase> toolTipUseCaseProvider, Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
        return new NotificationListFragment_MembersInjector(notificationUseCaseProvider, toolTipUseCaseProvider, internalUrlUseCaseProvider);
    }

    public static void injectInternalUrlUseCase(NotificationListFragment notificationListFragment, InternalUrlUseCase internalUrlUseCase) {
        notificationListFragment.internalUrlUseCase = internalUrlUseCase;
    }

    public static void injectNotificationUseCase(NotificationListFragment notificationListFragment, NotificationUseCase notificationUseCase) {
        notificationListFragment.notificationUseCase = notificationUseCase;
    }

    public static void injectToolTipUseCase(NotificationListFragment notificationListFragment, ToolTipUseCase toolTipUseCase) {
        notificationListFragment.toolTipUseCase = toolTipUseCase;
    }

    public void injectMembers(NotificationListFragment notificationListFragment) {
        // Fields are set in parameter order, notification then tooltip then internal URL, and each
        // provider is asked anew on every call.
        injectNotificationUseCase(notificationListFragment, this.notificationUseCaseProvider.get());
        injectToolTipUseCase(notificationListFragment, this.toolTipUseCaseProvider.get());
        injectInternalUrlUseCase(notificationListFragment, this.internalUrlUseCaseProvider.get());
    }
}
