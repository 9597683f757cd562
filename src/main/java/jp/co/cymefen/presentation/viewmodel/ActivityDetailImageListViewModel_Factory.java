/*
 * Builds ActivityDetailImageListViewModel for dependency injection. It holds one javax.inject
 * Provider per constructor argument. On each get() it asks every provider for a value and passes
 * the four values to newInstance, which calls the constructor. create is a static alternative to
 * the constructor, and newInstance lets callers that already hold the values skip the providers.
 */
package jp.co.cymefen.presentation.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.BookmarkUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityDetailImageListViewModel_Factory implements Provider<ActivityDetailImageListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<BookmarkUseCase> bookmarkUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * Only stores the providers; nothing is requested from them until get() runs.
   */
  public ActivityDetailImageListViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public ActivityDetailImageListViewModel get() {
    // Every call builds a new view model; whether the use cases are shared between calls depends
    // on how each provider is scoped. Values are fetched left to right in constructor order, and
    // an exception from any provider aborts the call.
    return newInstance(savedStateHandleProvider.get(), activityUseCaseProvider.get(), bookmarkUseCaseProvider.get(), userUseCaseProvider.get());
  }

  public static ActivityDetailImageListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new ActivityDetailImageListViewModel_Factory(savedStateHandleProvider, activityUseCaseProvider, bookmarkUseCaseProvider, userUseCaseProvider);
  }

  public static ActivityDetailImageListViewModel newInstance(SavedStateHandle savedStateHandle,
      ActivityUseCase activityUseCase, BookmarkUseCase bookmarkUseCase,
      UserUseCase userUseCase) {
    return new ActivityDetailImageListViewModel(savedStateHandle, activityUseCase, bookmarkUseCase, userUseCase);
  }
}
