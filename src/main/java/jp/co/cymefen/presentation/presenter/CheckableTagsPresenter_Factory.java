/*
 * Builds CheckableTagsPresenter instances on request. The constructor and create keep three
 * collaborators: an h.b object and providers for ActivityUseCase and ToolTipUseCase. Each get call
 * asks both providers for a current value and constructs a new presenter from them. It then hands
 * the stored h.b and the new presenter to c.a before returning the presenter. The factory holds no
 * other state, so every call to get yields a separate presenter.
 */
package jp.co.cymefen.presentation.presenter;

import h.c.b;
import h.c.c;

import jp.co.cymefen.logic.usecase.ToolTipUseCase;
import jp.co.cymefen.logic.usecase.ActivityUseCase;

import l.a.a;

public final class CheckableTagsPresenter_Factory implements b<CheckableTagsPresenter> {
    private final h.b<CheckableTagsPresenter> checkableTagsPresenterMembersInjector;
    private final a<ActivityUseCase> activityUseCaseProvider;
    private final a<ToolTipUseCase> toolTipUseCaseProvider;

    public CheckableTagsPresenter_Factory(h.b<CheckableTagsPresenter> checkableTagsPresenterMembersInjector, a<ActivityUseCase> activityUseCaseProvider, a<ToolTipUseCase> toolTipUseCaseProvider) {
        this.checkableTagsPresenterMembersInjector = checkableTagsPresenterMembersInjector;
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    }

    @Override
    public CheckableTagsPresenter get() {
        // The providers are asked for values on every get call, not once at construction, so each
        // presenter receives whatever the providers return at that moment.
        CheckableTagsPresenter presenter = new CheckableTagsPresenter(this.activityUseCaseProvider.get(), this.toolTipUseCaseProvider.get());
        c.a(this.checkableTagsPresenterMembersInjector, presenter);
        return presenter;
    }

    public static b<CheckableTagsPresenter> create(h.b<CheckableTagsPresenter> checkableTagsPresenterMembersInjector, a<ActivityUseCase> activityUseCaseProvider, a<ToolTipUseCase> toolTipUseCaseProvider) {
        return new CheckableTagsPresenter_Factory(checkableTagsPresenterMembersInjector, activityUseCaseProvider, toolTipUseCaseProvider);
    }
}
