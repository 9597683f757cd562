/*
 * Builds ActivityListViewModel for dependency injection from eight providers: a SavedStateHandle,
 * six use cases and a FirebaseTracker. The constructor and create only keep the providers. get()
 * resolves each one and forwards the values to newInstance, which calls the view model's
 * constructor. UserUseCase comes before ActivityUseCase in this argument list, and every type is
 * distinct, so a mismatched order between the factory and the constructor fails to compile.
 */
package jp.co.cymefen.presentation.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import e6.FirebaseTracker;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.BookmarkUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MountainUseCase;
import jp.co.cymefen.domain.usecase.OfficialAccountUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityListViewModel_Factory implements Provider<ActivityListViewModel> {
  /**
   * The provider fields are final and assigned once; get() reads them on every call and never
   * replaces them.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<BookmarkUseCase> bookmarkUseCaseProvider;

  private final Provider<MountainUseCase> mountainUseCaseProvider;

  private final Provider<OfficialAccountUseCase> officialAccountUseCaseProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * Takes the providers without invoking them, so creating the factory builds none of the eight
   * dependencies.
   */
  public ActivityListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<MountainUseCase> mountainUseCaseProvider,
      Provider<OfficialAccountUseCase> officialAccountUseCaseProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.mountainUseCaseProvider = mountainUseCaseProvider;
    this.officialAccountUseCaseProvider = officialAccountUseCaseProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public ActivityListViewModel get() {
    // Each call resolves all eight providers left to right and returns a new view model. An
    // exception from any provider ends the call before the view model's constructor runs, and the
    // remaining providers are not asked.
    return newInstance(savedStateHandleProvider.get(), userUseCaseProvider.get(), activityUseCaseProvider.get(), mapUseCaseProvider.get(), bookmarkUseCaseProvider.get(), mountainUseCaseProvider.get(), officialAccountUseCaseProvider.get(), firebaseTrackerProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static ActivityListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<MountainUseCase> mountainUseCaseProvider,
      Provider<OfficialAccountUseCase> officialAccountUseCaseProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    return new ActivityListViewModel_Factory(savedStateHandleProvider, userUseCaseProvider, activityUseCaseProvider, mapUseCaseProvider, bookmarkUseCaseProvider, mountainUseCaseProvider, officialAccountUseCaseProvider, firebaseTrackerProvider);
  }

  /**
   * Builds the view model straight from resolved values, skipping the providers.
   */
  public static ActivityListViewModel newInstance(SavedStateHandle savedStateHandle,
      UserUseCase userUseCase, ActivityUseCase activityUseCase, MapUseCase mapUseCase,
      BookmarkUseCase bookmarkUseCase, MountainUseCase mountainUseCase,
      OfficialAccountUseCase officialAccountUseCase, FirebaseTracker firebaseTracker) {
    return new ActivityListViewModel(savedStateHandle, userUseCase, activityUseCase, mapUseCase, bookmarkUseCase, mountainUseCase, officialAccountUseCase, firebaseTracker);
  }
}
