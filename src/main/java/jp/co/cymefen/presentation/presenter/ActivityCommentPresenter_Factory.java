/*
 * Builds ActivityCommentPresenter instances on request. The injector and the four use-case sources
 * passed to the constructor or to create are kept in final fields. Each get call reads one value
 * from each source and passes them to the presenter constructor. It then hands the stored injector
 * and the new instance to c.a before returning the instance.
 */
package jp.co.cymefen.presentation.presenter;

import h.c.b;
import h.c.c;

import jp.co.cymefen.core.usecase.ToolTipUseCase;
import jp.co.cymefen.core.usecase.ActivityCommentUseCase;
import jp.co.cymefen.core.usecase.UserUseCase;
import jp.co.cymefen.core.usecase.ActivityUseCase;

import l.a.a;

public final class ActivityCommentPresenter_Factory implements b<ActivityCommentPresenter> {
  private final h.b<ActivityCommentPresenter> activityCommentPresenterMembersInjector;

  private final a<UserUseCase> userUseCaseProvider;

  private final a<ActivityUseCase> activityUseCaseProvider;

  private final a<ActivityCommentUseCase> activityCommentUseCaseProvider;

  private final a<ToolTipUseCase> toolTipUseCaseProvider;

  public ActivityCommentPresenter_Factory(h.b<ActivityCommentPresenter> activityCommentPresenterMembersInjector, a<UserUseCase> userUseCaseProvider, a<ActivityUseCase> activityUseCaseProvider, a<ActivityCommentUseCase> activityCommentUseCaseProvider, a<ToolTipUseCase> toolTipUseCaseProvider) {
    this.activityCommentPresenterMembersInjector = activityCommentPresenterMembersInjector;
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.activityCommentUseCaseProvider = activityCommentUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  @Override
  public ActivityCommentPresenter get() {
    // Values are read from their sources on every get call, in the order the presenter constructor
    // takes them: user, activity, activity-comment, then tooltip.
    ActivityCommentPresenter instance = new ActivityCommentPresenter(userUseCaseProvider.get(), activityUseCaseProvider.get(), activityCommentUseCaseProvider.get(), toolTipUseCaseProvider.get());
    // Runs only after construction, so c.a always receives a fully constructed presenter.
    c.a(activityCommentPresenterMembersInjector, instance);
    return (ActivityCommentPresenter)instance;
  }

  /**
   * Static equivalent of the constructor, returning the factory typed as b.
   */
  public static b<ActivityCommentPresenter> create(h.b<ActivityCommentPresenter> activityCommentPresenterMembersInjector, a<UserUseCase> userUseCaseProvider, a<ActivityUseCase> activityUseCaseProvider, a<ActivityCommentUseCase> activityCommentUseCaseProvider, a<ToolTipUseCase> toolTipUseCaseProvider) {  
      return new ActivityCommentPresenter_Factory(activityCommentPresenterMembersInjector, userUseCaseProvider, activityUseCaseProvider, activityCommentUseCaseProvider, toolTipUseCaseProvider);
  }
}
