/*
 * Builds GroupLocationSharingViewModel from five providers: a SavedStateHandle, a LogUseCase, a
 * ResourceRepository, a WorkManager and a tracker. The constructor or create() stores them in
 * final fields, and each get() resolves all five and hands them to newInstance, which calls the
 * view model constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import S0.WorkManager;

import androidx.lifecycle.SavedStateHandle;

import e6.FirebaseTracker;

import jp.co.cymefen.data.repository.ResourceRepository;
import jp.co.cymefen.domain.usecase.LogUseCase;

public final class GroupLocationSharingViewModel_Factory implements Provider<GroupLocationSharingViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LogUseCase> logUseCaseProvider;

  private final Provider<ResourceRepository> resourceRepositoryProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * No provider is invoked during construction, so building the factory creates none of the
   * dependencies.
   */
  public GroupLocationSharingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LogUseCase> logUseCaseProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.workManagerProvider = workManagerProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public GroupLocationSharingViewModel get() {
    // Resolves the providers left to right in declaration order, once per call; every call returns
    // a new view model instance.
    return newInstance(savedStateHandleProvider.get(), logUseCaseProvider.get(), resourceRepositoryProvider.get(), workManagerProvider.get(), firebaseTrackerProvider.get());
  }

  public static GroupLocationSharingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LogUseCase> logUseCaseProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    return new GroupLocationSharingViewModel_Factory(savedStateHandleProvider, logUseCaseProvider, resourceRepositoryProvider, workManagerProvider, firebaseTrackerProvider);
  }

  /**
   * Adding or removing a dependency means changing the fields, the constructor, get(), create()
   * and this method together, keeping the same positional order in each.
   */
  public static GroupLocationSharingViewModel newInstance(SavedStateHandle savedStateHandle,
      LogUseCase logUseCase, ResourceRepository resourceRepository, WorkManager workManager,
      FirebaseTracker firebaseTracker) {
    return new GroupLocationSharingViewModel(savedStateHandle, logUseCase, resourceRepository, workManager, firebaseTracker);
  }
}
