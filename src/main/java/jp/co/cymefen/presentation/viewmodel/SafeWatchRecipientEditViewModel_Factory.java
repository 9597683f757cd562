/*
 * Creates SafeWatchRecipientEditViewModel objects from providers of a SavedStateHandle, a
 * SafeWatchRepository and a FirebaseTracker. Providers go in through the constructor or the static
 * create(). get() turns them into concrete values and forwards them to newInstance, which can also
 * be called with ready-made objects.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import androidx.lifecycle.SavedStateHandle;

import e6.FirebaseTracker;

import jp.co.cymefen.data.repository.SafeWatchRepository;

public final class SafeWatchRecipientEditViewModel_Factory implements Provider<SafeWatchRecipientEditViewModel> {
  /**
   * Providers are held instead of resolved objects, so nothing is fetched until a view model is
   * actually requested.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  public SafeWatchRecipientEditViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.safeWatchRepoProvider = safeWatchRepoProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public SafeWatchRecipientEditViewModel get() {
    // The values are read in the same order as newInstance's parameters; a reordering there must
    // be mirrored here, because the three parameters have different types and a mismatch fails to
    // compile.
    return newInstance(savedStateHandleProvider.get(), safeWatchRepoProvider.get(), firebaseTrackerProvider.get());
  }

  public static SafeWatchRecipientEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    return new SafeWatchRecipientEditViewModel_Factory(savedStateHandleProvider, safeWatchRepoProvider, firebaseTrackerProvider);
  }

  /**
   * Bypasses the providers and builds the view model from values the caller already holds.
   */
  public static SafeWatchRecipientEditViewModel newInstance(SavedStateHandle savedStateHandle,
      SafeWatchRepository safeWatchRepo, FirebaseTracker firebaseTracker) {
    return new SafeWatchRecipientEditViewModel(savedStateHandle, safeWatchRepo, firebaseTracker);
  }
}
