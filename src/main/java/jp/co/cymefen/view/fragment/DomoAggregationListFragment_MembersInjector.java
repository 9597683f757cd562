/*
 * Dagger members injector for DomoAggregationListFragment, carrying five providers: user,
 * activity, journal and domo use cases plus a preference repository. injectMembers queries each
 * provider once per call and hands the value to a matching static inject method, which assigns it
 * directly to the fragment field of the same name. Because the writes are plain assignments, those
 * five fields must be visible within this package. Each static method can also be used alone to
 * set one field with a ready value.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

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
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public DomoAggregationListFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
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
   * Argument order must match the constructor's parameter order, since all five are passed by
   * position.
   */
  public static MembersInjector<DomoAggregationListFragment> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new DomoAggregationListFragment_MembersInjector(userUseCaseProvider, activityUseCaseProvider, journalUseCaseProvider, domoUseCaseProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(DomoAggregationListFragment instance) {
    // Fields are filled in this fixed sequence; if a provider's get() throws, the fields before it
    // stay set and the later ones stay unassigned.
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

  public static void injectPreferenceRepository(DomoAggregationListFragment instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
