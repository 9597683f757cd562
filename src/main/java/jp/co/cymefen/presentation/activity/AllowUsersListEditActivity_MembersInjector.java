/*
 * Fills two fields of an AllowUsersListEditActivity from two Providers fixed at construction. The
 * provider named activityUseCaseProvider yields an AllowUsersListUseCase, which lands in the
 * instance's activityUseCase field. preferenceRepositoryProvider yields a PreferenceRepository for
 * the preferenceRepository field. injectMembers calls each provider once per call and writes the
 * results through static setters that can also be called singly.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.AllowUsersListUseCase;

public final class AllowUsersListEditActivity_MembersInjector implements MembersInjector<AllowUsersListEditActivity> {
  /**
   * Despite its name, this provider's type is AllowUsersListUseCase, matching the type of the
   * target's activityUseCase field.
   */
  private final Provider<AllowUsersListUseCase> activityUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public AllowUsersListEditActivity_MembersInjector(
      Provider<AllowUsersListUseCase> activityUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<AllowUsersListEditActivity> create(
      Provider<AllowUsersListUseCase> activityUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new AllowUsersListEditActivity_MembersInjector(activityUseCaseProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(AllowUsersListEditActivity instance) {
    // The use case is fetched and stored before the repository provider is touched, so a throwing
    // first get leaves preferenceRepository unset.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectActivityUseCase(AllowUsersListEditActivity instance,
      AllowUsersListUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectPreferenceRepository(AllowUsersListEditActivity instance,
      PreferenceRepository preferenceRepository) {
    // The value is stored as is, so a null repository passed here becomes the field's value.
    instance.preferenceRepository = preferenceRepository;
  }
}
