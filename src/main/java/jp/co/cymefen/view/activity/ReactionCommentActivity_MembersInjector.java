/*
 * Populates a ReactionCommentActivity with four use cases: user, Domo, activity and journal. Each
 * comes from its own Provider passed to create. injectMembers pulls them in that order and assigns
 * each through a static setter that writes the activity field directly.
 * ReactionDomoActivity_MembersInjector uses the same four types in the same order.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class ReactionCommentActivity_MembersInjector implements MembersInjector<ReactionCommentActivity> {
  /**
   * Each of the four providers is kept for the injector's lifetime and queried once per
   * injectMembers call.
   */
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  public ReactionCommentActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
  }

  /**
   * The arguments follow the constructor's order of user, Domo, activity and journal, and passing
   * a Provider of the wrong type in a slot fails to compile.
   */
  public static MembersInjector<ReactionCommentActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider) {
    return new ReactionCommentActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, activityUseCaseProvider, journalUseCaseProvider);
  }

  @Override
  public void injectMembers(ReactionCommentActivity instance) {
    // With four get() calls in a row, a failure in the third leaves the user and Domo fields set
    // and the activity and journal fields untouched.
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
