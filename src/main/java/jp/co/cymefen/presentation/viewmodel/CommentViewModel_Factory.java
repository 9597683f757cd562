/*
 * Builds CommentViewModel from six providers: a SavedStateHandle, a JournalUseCase, a UserUseCase,
 * an ActivityCommentUseCase, an ActivityUseCase and a tracker. The constructor or create() stores
 * them once, and each get() resolves every provider and passes the results to newInstance, which
 * invokes the view model constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import androidx.lifecycle.SavedStateHandle;

import e6.FirebaseTracker;

import jp.co.cymefen.domain.usecase.ActivityCommentUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class CommentViewModel_Factory implements Provider<CommentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<ActivityCommentUseCase> activityCommentUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * Stores the providers as given with no null check; a null one fails with NullPointerException
   * only when get() calls it.
   */
  public CommentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JournalUseCase> journalUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityCommentUseCase> activityCommentUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityCommentUseCaseProvider = activityCommentUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public CommentViewModel get() {
    // Providers are queried once each, left to right in constructor order, and the view model is
    // new on every call; whether the dependencies themselves are reused is up to each provider.
    return newInstance(savedStateHandleProvider.get(), journalUseCaseProvider.get(), userUseCaseProvider.get(), activityCommentUseCaseProvider.get(), activityUseCaseProvider.get(), firebaseTrackerProvider.get());
  }

  public static CommentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JournalUseCase> journalUseCaseProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityCommentUseCase> activityCommentUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    // Equivalent to the constructor; it adds no caching, so each create() returns a separate
    // factory.
    return new CommentViewModel_Factory(savedStateHandleProvider, journalUseCaseProvider, userUseCaseProvider, activityCommentUseCaseProvider, activityUseCaseProvider, firebaseTrackerProvider);
  }

  /**
   * Takes already-resolved dependencies, so a view model can be built without providers; arguments
   * pass straight through by position, so their order must match CommentViewModel's constructor.
   */
  public static CommentViewModel newInstance(SavedStateHandle savedStateHandle,
      JournalUseCase journalUseCase, UserUseCase userUseCase,
      ActivityCommentUseCase activityCommentUseCase, ActivityUseCase activityUseCase,
      FirebaseTracker firebaseTracker) {
    return new CommentViewModel(savedStateHandle, journalUseCase, userUseCase, activityCommentUseCase, activityUseCase, firebaseTracker);
  }
}
