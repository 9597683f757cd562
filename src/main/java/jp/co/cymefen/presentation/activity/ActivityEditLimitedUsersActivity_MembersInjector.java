/*
 * A Dagger MembersInjector for ActivityEditLimitedUsersActivity that holds one Provider for each
 * of its three @Inject fields. injectMembers assigns all three fields, and the static inject
 * methods assign one field each.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.core.usecase.ActivityUseCase;
import jp.co.cymefen.core.usecase.UserUseCase;

import javax.inject.Provider;

public final class ActivityEditLimitedUsersActivity_MembersInjector implements MembersInjector<ActivityEditLimitedUsersActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<LocalUserDataRepository> localUserDataRepositoryProvider;

  /**
   * The constructor only stores the providers; nothing is fetched from them until injection.
   */
  public ActivityEditLimitedUsersActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<LocalUserDataRepository> localUserDataRepositoryProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.localUserDataRepositoryProvider = localUserDataRepositoryProvider;
  }

  public static MembersInjector<ActivityEditLimitedUsersActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<LocalUserDataRepository> localUserDataRepositoryProvider) {
    return new ActivityEditLimitedUsersActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider, localUserDataRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityEditLimitedUsersActivity instance) {
    // A null target fails with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own get() call, in the order the use cases and then the repository are
    // listed.
    instance.activityUseCase = activityUseCaseProvider.get();
    instance.userUseCase = userUseCaseProvider.get();
    instance.localUserDataRepository = localUserDataRepositoryProvider.get();
  }

  /**
   * The single-field static setters assign straight onto the instance without the null check in
   * injectMembers.
   */
  public static void injectActivityUseCase(ActivityEditLimitedUsersActivity instance,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    instance.activityUseCase = activityUseCaseProvider.get();
  }

  public static void injectUserUseCase(ActivityEditLimitedUsersActivity instance,
      Provider<UserUseCase> userUseCaseProvider) {
    instance.userUseCase = userUseCaseProvider.get();
  }

  public static void injectLocalUserDataRepository(ActivityEditLimitedUsersActivity instance,
      Provider<LocalUserDataRepository> localUserDataRepositoryProvider) {
    instance.localUserDataRepository = localUserDataRepositoryProvider.get();
  }
}
