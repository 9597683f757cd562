/*
 * Gives a ReactionDomoActivity its user, domo, activity and journal use cases, each taken from its
 * own provider. The constructor, or the static create factory, only stores the four providers.
 * injectMembers then fetches one value from each provider per activity and hands it to a static
 * setter that assigns the activity's field directly. Since nothing about a given activity is
 * retained, the same injector can be reused across activities.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;

public final class ReactionDomoActivity_MembersInjector implements MembersInjector<ReactionDomoActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  public ReactionDomoActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider, Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
  }

  public static MembersInjector<ReactionDomoActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider) {
    return new ReactionDomoActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, activityUseCaseProvider, journalUseCaseProvider);
  }

  /**
   * Each provider's get is called once, in the order user, domo, activity, journal. An exception
   * from one leaves the earlier fields set and the later ones untouched. Whatever get returns,
   * including null, is assigned unchanged.
   */
  @Override
  public void injectMembers(ReactionDomoActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectJournalUseCase(instance, journalUseCaseProvider.get());
  }

  /**
   * Callable on its own to set a single field without providers. It needs the activity field to be
   * accessible from this class, so that field cannot be private.
   */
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

  public static void injectJournalUseCase(ReactionDomoActivity instance,
      JournalUseCase journalUseCase) {
    instance.journalUseCase = journalUseCase;
  }
}
