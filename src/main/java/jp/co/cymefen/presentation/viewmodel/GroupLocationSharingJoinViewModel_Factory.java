/*
 * Builds GroupLocationSharingJoinViewModel from a single LogUseCase provider; get() resolves it on
 * each call, and newInstance constructs a new view model with it.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.domain.usecase.LogUseCase;

public final class GroupLocationSharingJoinViewModel_Factory implements Provider<GroupLocationSharingJoinViewModel> {
  private final Provider<LogUseCase> logUseCaseProvider;

  public GroupLocationSharingJoinViewModel_Factory(Provider<LogUseCase> logUseCaseProvider) {
    this.logUseCaseProvider = logUseCaseProvider;
  }

  @Override
  public GroupLocationSharingJoinViewModel get() {
    return newInstance(logUseCaseProvider.get());
  }

  public static GroupLocationSharingJoinViewModel_Factory create(
      Provider<LogUseCase> logUseCaseProvider) {
    // Only wraps the constructor; two create() calls with one provider give two factories that
    // share that provider.
    return new GroupLocationSharingJoinViewModel_Factory(logUseCaseProvider);
  }

  public static GroupLocationSharingJoinViewModel newInstance(LogUseCase logUseCase) {
    return new GroupLocationSharingJoinViewModel(logUseCase);
  }
}
