/*
 * Fills a ReactionDomoActivity with user, Domo, activity and journal use cases. The constructor
 * keeps one Provider per type. injectMembers draws a value from each provider in that order and
 * routes it through a static setter that assigns the matching activity field, just as
 * ReactionCommentActivity_MembersInjector does for its activity.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class ReactionDomoActivity_MembersInjector implements MembersInjector<ReactionDomoActivity> {
  /**
   * These four providers are final and set once, so one injector can serve many activity
   * instances.
   */
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  public ReactionDomoActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
  }

  /**
   * Only wraps the constructor, and the arguments are stored unchanged.
   */
  public static MembersInjector<ReactionDomoActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider) {
    return new ReactionDomoActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, activityUseCaseProvider, journalUseCaseProvider);
  }

  @Override
  public void injectMembers(ReactionDomoActivity instance) {
    // Nothing guards against a null instance, so the NullPointerException surfaces in
    // injectUserUseCase after userUseCaseProvider.get() has already run.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectJournalUseCase(instance, journalUseCaseProvider.get());
  }

  public static void injectUserUseCase(ReactionDomoActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectDomoUseCase(ReactionDomoActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectActivityUseCase(ReactionDomoActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  /**
   * Because this setter is static, code that already has a JournalUseCase can set the field
   * without building an injector.
   */
  public static void injectJournalUseCase(ReactionDomoActivity instance,
      JournalUseCase journalUseCase) {
    instance.journalUseCase = journalUseCase;
  }
}
