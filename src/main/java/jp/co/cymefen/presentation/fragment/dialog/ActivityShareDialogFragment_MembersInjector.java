/*
 * Dagger member injector that fills the two use-case fields of ActivityShareDialogFragment from
 * providers stored at construction. create is the static factory, and injectMembers is called per
 * fragment instance. It calls get() on each provider at that moment, so any sharing of instances
 * is decided by the providers.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import dagger.MembersInjector;

import jp.co.cymefen.logic.usecase.ActivityUseCase;
import jp.co.cymefen.logic.usecase.UserUseCase;

import javax.inject.Provider;

public final class ActivityShareDialogFragment_MembersInjector implements MembersInjector<ActivityShareDialogFragment> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public ActivityShareDialogFragment_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<ActivityShareDialogFragment> create(Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new ActivityShareDialogFragment_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityShareDialogFragment instance) {
    // A null instance is rejected up front, so the failure comes with a clear message here rather
    // than inside a field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so they must be accessible from this package. Each call
    // overwrites whatever values the fragment held before.
    instance.activityUseCase = activityUseCaseProvider.get();
    instance.userUseCase = userUseCaseProvider.get();
  }
}
