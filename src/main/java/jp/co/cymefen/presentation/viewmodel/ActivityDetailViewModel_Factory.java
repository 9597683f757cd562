/*
 * Builds ActivityDetailViewModel for dependency injection from nine providers, one per constructor
 * argument: a SavedStateHandle, five use cases, two repositories and a DomoSendManager. The
 * constructor and create only store the providers. get() pulls one value from each and hands them
 * to newInstance, which calls the view model's constructor. Every argument has a distinct type, so
 * a reordered call fails to compile instead of passing a value to the wrong parameter.
 */
package jp.co.cymefen.presentation.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.StoreRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.BookmarkUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityDetailViewModel_Factory implements Provider<ActivityDetailViewModel> {
  /**
   * Each provider field is final and set once in the constructor; get() reads the fields but never
   * replaces them.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

  private final Provider<BookmarkUseCase> bookmarkUseCaseProvider;

  private final Provider<DomoSendManager> domoSendManagerProvider;

  /**
   * Storing the providers does not call them, so building the factory creates none of the nine
   * dependencies.
   */
  public ActivityDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<StoreRepository> storeRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PlanUseCase> planUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
  }

  @Override
  public ActivityDetailViewModel get() {
    // Asks each provider once per call, left to right. Every call returns a new view model, and a
    // provider that throws stops construction before the view model's constructor runs.
    return newInstance(savedStateHandleProvider.get(), activityUseCaseProvider.get(), userUseCaseProvider.get(), storeRepositoryProvider.get(), preferenceRepositoryProvider.get(), planUseCaseProvider.get(), toolTipUseCaseProvider.get(), bookmarkUseCaseProvider.get(), domoSendManagerProvider.get());
  }

  /**
   * Same effect as the constructor, offered as a static entry point.
   */
  public static ActivityDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<StoreRepository> storeRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PlanUseCase> planUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider) {
    return new ActivityDetailViewModel_Factory(savedStateHandleProvider, activityUseCaseProvider, userUseCaseProvider, storeRepositoryProvider, preferenceRepositoryProvider, planUseCaseProvider, toolTipUseCaseProvider, bookmarkUseCaseProvider, domoSendManagerProvider);
  }

  /**
   * Builds the view model from ready values and bypasses the providers entirely.
   */
  public static ActivityDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      ActivityUseCase activityUseCase, UserUseCase userUseCase,
      StoreRepository storeRepository, PreferenceRepository preferenceRepository,
      PlanUseCase planUseCase, ToolTipUseCase toolTipUseCase, BookmarkUseCase bookmarkUseCase,
      DomoSendManager domoSendManager) {
    return new ActivityDetailViewModel(savedStateHandle, activityUseCase, userUseCase, storeRepository, preferenceRepository, planUseCase, toolTipUseCase, bookmarkUseCase, domoSendManager);
  }
}
