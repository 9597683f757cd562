/*
 * Fills the four use-case fields of a ReactionCommentActivity from four providers. The providers
 * are stored at construction, either directly or through the static create factory. Each
 * injectMembers call asks every provider for one value and passes it to the matching static inject
 * method, which assigns it straight to the activity's field. The injector keeps no per-activity
 * state, so one instance can fill any number of activities.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;

public final class ReactionCommentActivity_MembersInjector implements MembersInjector<ReactionCommentActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  public ReactionCommentActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider, Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
  }

  public static MembersInjector<ReactionCommentActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider) {
    return new ReactionCommentActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, activityUseCaseProvider, journalUseCaseProvider);
  }

  /**
   * Fields are set in the order user, domo, activity, journal. If a provider's get throws, the
   * earlier fields stay assigned and the later ones keep their old values. Values are stored as
   * returned, with no null check.
   */
  @Override
  public void injectMembers(ReactionCommentActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectJournalUseCase(instance, journalUseCaseProvider.get());
  }

  /**
   * Public and static so one field can be set without an injector. It writes the field directly,
   * so that field must not be private.
   */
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
