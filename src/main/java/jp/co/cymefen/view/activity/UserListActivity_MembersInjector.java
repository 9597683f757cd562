/*
 * Fills three fields of a UserListActivity: an ActivityUseCase, a JournalUseCase and a
 * PreferenceRepository. The constructor, or the static create factory, stores one provider for
 * each field. injectMembers then asks every provider for one value and passes it to the matching
 * static setter, which writes the activity field directly. Those fields must therefore not be
 * private. The setters also work alone when only one field needs to be replaced.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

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
    // Fields are set in this order: activity use case, journal use case, preference repository. A
    // throwing get stops the sequence and leaves the later fields unassigned.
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
   * The target field is named preferenceRepository here, unlike preferenceRepo in the other
   * injectors.
   */
  public static void injectPreferenceRepository(UserListActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
