/*
 * Fills the activityUseCase, userUseCase and localDbRepository fields of an
 * ActivityEditPhotoActivity. Its three Providers are read only inside injectMembers, and each
 * value is cast and passed to a static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityEditPhotoActivity_MembersInjector implements MembersInjector<ActivityEditPhotoActivity> {
  private final Provider activityUseCaseProvider;

  private final Provider userUseCaseProvider;

  private final Provider localDbRepositoryProvider;

  /**
   * Here the activity provider comes before the user provider. Passing them the other way round
   * compiles but fails at the cast in injectMembers.
   */
  public ActivityEditPhotoActivity_MembersInjector(Provider activityUseCaseProvider,
      Provider userUseCaseProvider, Provider localDbRepositoryProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
  }

  public static MembersInjector<ActivityEditPhotoActivity> create(Provider activityUseCaseProvider,
      Provider userUseCaseProvider, Provider localDbRepositoryProvider) {
    return new ActivityEditPhotoActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider, localDbRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityEditPhotoActivity instance) {
    // Each get call is made once per injection, and its result is stored without a null check.
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectLocalDbRepository(instance, (LocalDbRepository) localDbRepositoryProvider.get());
  }

  public static void injectActivityUseCase(ActivityEditPhotoActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectUserUseCase(ActivityEditPhotoActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Writes the field directly, which requires that field to be visible from this class's package.
   */
  public static void injectLocalDbRepository(ActivityEditPhotoActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }
}
