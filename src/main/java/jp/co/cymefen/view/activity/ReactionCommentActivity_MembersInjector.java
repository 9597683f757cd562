package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;

/**
 * Sets four use-case fields on ReactionCommentActivity by plain assignment. ReactionDomoActivity's
 * injector uses the same four fields in the same order.
 */
public final class ReactionCommentActivity_MembersInjector implements a_2<ReactionCommentActivity> {
  private final d_2<UserUseCase> userUseCaseProvider;

  private final d_2<DomoUseCase> domoUseCaseProvider;

  private final d_2<ActivityUseCase> activityUseCaseProvider;

  private final d_2<JournalUseCase> journalUseCaseProvider;

  public ReactionCommentActivity_MembersInjector(d_2<UserUseCase> userUseCaseProvider,
      d_2<DomoUseCase> domoUseCaseProvider,
      d_2<ActivityUseCase> activityUseCaseProvider,
      d_2<JournalUseCase> journalUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
  }

  /**
   * Argument order is user, domo, activity, journal. Because all four types differ, a wrong order
   * fails to compile instead of miswiring.
   */
  public static a_2<ReactionCommentActivity> create(
      d_2<UserUseCase> userUseCaseProvider, d_2<DomoUseCase> domoUseCaseProvider,
      d_2<ActivityUseCase> activityUseCaseProvider,
      d_2<JournalUseCase> journalUseCaseProvider) {
    return new ReactionCommentActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, activityUseCaseProvider, journalUseCaseProvider);
  }

  @Override
  public void injectMembers(ReactionCommentActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectJournalUseCase(instance, journalUseCaseProvider.get());
  }

  public static void injectUserUseCase(ReactionCommentActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectDomoUseCase(ReactionCommentActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectActivityUseCase(ReactionCommentActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectJournalUseCase(ReactionCommentActivity instance,
      JournalUseCase journalUseCase) {
    instance.journalUseCase = journalUseCase;
  }
}
