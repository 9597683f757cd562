/*
 * Fills three fields of a UserListActivity, activityUseCase, journalUseCase and
 * preferenceRepository, from providers captured at construction. create is a static factory that
 * takes the same arguments as the constructor. injectMembers reads each provider once and assigns
 * the results through the static setters in a fixed order: activity, journal, then preference
 * repository.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;

public final class UserListActivity_MembersInjector implements MembersInjector<UserListActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public UserListActivity_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<UserListActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new UserListActivity_MembersInjector(activityUseCaseProvider, journalUseCaseProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(UserListActivity instance) {
    // Order matters only on failure: if an earlier get throws, the later fields are not assigned
    // by this call.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectJournalUseCase(instance, journalUseCaseProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectActivityUseCase(UserListActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectJournalUseCase(UserListActivity instance,
      JournalUseCase journalUseCase) {
    instance.journalUseCase = journalUseCase;
  }

  /**
   * Writes the repository straight into the activity's field, which must be accessible from this
   * package. Passing null overwrites any existing value.
   */
  public static void injectPreferenceRepository(UserListActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
