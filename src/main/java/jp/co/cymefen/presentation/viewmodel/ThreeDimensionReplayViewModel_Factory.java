/*
 * Creates ThreeDimensionReplayViewModel from an ActivityUseCase provider and a
 * ThreeDimensionReplayRepository provider. Both are asked for values on each get(), and a new view
 * model is constructed every time.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.data.repository.ThreeDimensionReplayRepository;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ThreeDimensionReplayViewModel_Factory implements Provider<ThreeDimensionReplayViewModel> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<ThreeDimensionReplayRepository> threeDimensionReplayRepositoryProvider;

  public ThreeDimensionReplayViewModel_Factory(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<ThreeDimensionReplayRepository> threeDimensionReplayRepositoryProvider) {
    // Stored without null checks; a missing provider shows up as a NullPointerException when get()
    // runs.
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.threeDimensionReplayRepositoryProvider = threeDimensionReplayRepositoryProvider;
  }

  @Override
  public ThreeDimensionReplayViewModel get() {
    // The activity use case is resolved before the repository; if it throws, the repository
    // provider is never asked.
    return newInstance(activityUseCaseProvider.get(), threeDimensionReplayRepositoryProvider.get());
  }

  public static ThreeDimensionReplayViewModel_Factory create(
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<ThreeDimensionReplayRepository> threeDimensionReplayRepositoryProvider) {
    return new ThreeDimensionReplayViewModel_Factory(activityUseCaseProvider, threeDimensionReplayRepositoryProvider);
  }

  /**
   * Direct construction for when both dependencies are already at hand.
   */
  public static ThreeDimensionReplayViewModel newInstance(ActivityUseCase activityUseCase,
      ThreeDimensionReplayRepository threeDimensionReplayRepository) {
    return new ThreeDimensionReplayViewModel(activityUseCase, threeDimensionReplayRepository);
  }
}
