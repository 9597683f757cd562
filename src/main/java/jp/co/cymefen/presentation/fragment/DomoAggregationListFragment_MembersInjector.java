/*
 * Fills five fields of a DomoAggregationListFragment: the user, activity, journal and domo use
 * cases, plus a preference repository. The constructor and the static create take the five
 * providers in that same order and only store them. injectMembers then calls get on each provider
 * in turn and hands the result to the matching static setter, so one injection pass makes exactly
 * five get calls.
 */
package jp.co.cymefen.presentation.fragment;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoAggregationListFragment_MembersInjector implements MembersInjector<DomoAggregationListFragment> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * All five parameter types are distinct, so a misordered call does not compile. Adding a
   * dependency means updating this constructor, create and injectMembers together.
   */
  public DomoAggregationListFragment_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Static factory that returns the interface type and is otherwise equivalent to the constructor.
   */
  public static MembersInjector<DomoAggregationListFragment> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new DomoAggregationListFragment_MembersInjector(userUseCaseProvider, activityUseCaseProvider, journalUseCaseProvider, domoUseCaseProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(DomoAggregationListFragment instance) {
    // Assignments run in the constructor's parameter order. If a get throws partway, for example
    // on the journal provider, the user and activity fields are already set while the domo and
    // preference repository fields are not.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectJournalUseCase(instance, journalUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectUserUseCase(DomoAggregationListFragment instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectActivityUseCase(DomoAggregationListFragment instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectJournalUseCase(DomoAggregationListFragment instance,
      JournalUseCase journalUseCase) {
    instance.journalUseCase = journalUseCase;
  }

  public static void injectDomoUseCase(DomoAggregationListFragment instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  /**
   * Overwrites any earlier value in the fragment's preferenceRepository field, including with
   * null.
   */
  public static void injectPreferenceRepository(DomoAggregationListFragment instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
