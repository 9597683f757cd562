/*
 * Builds a LogViewModel from six a_2 holders. get() asks each holder for its value and passes the
 * results to newInstance, which calls the LogViewModel constructor. create is a static wrapper
 * around this class's constructor. Unlike the other factories in this package, this one takes no
 * I_2 holder, so LogViewModel receives only the preference and resource repositories, the x_2 and
 * n0_2 use cases, a y_2 value and WearableDataLayerUseCase.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import S0.y_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.ResourceRepository;
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase;
import jp.co.cymefen.domain.usecase.n0_2;
import jp.co.cymefen.domain.usecase.x_2;

public final class LogViewModel_Factory implements a_2<LogViewModel> {
  private final a_2<PreferenceRepository> preferenceRepositoryProvider;

  private final a_2<ResourceRepository> resourceRepositoryProvider;

  private final a_2<x_2> logUseCaseProvider;

  private final a_2<n0_2> toolTipUseCaseProvider;

  private final a_2<y_2> workManagerProvider;

  private final a_2<WearableDataLayerUseCase> wearableDataLayerUseCaseProvider;

  public LogViewModel_Factory(a_2<PreferenceRepository> preferenceRepositoryProvider,
      a_2<ResourceRepository> resourceRepositoryProvider,
      a_2<x_2> logUseCaseProvider, a_2<n0_2> toolTipUseCaseProvider,
      a_2<y_2> workManagerProvider,
      a_2<WearableDataLayerUseCase> wearableDataLayerUseCaseProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.workManagerProvider = workManagerProvider;
    this.wearableDataLayerUseCaseProvider = wearableDataLayerUseCaseProvider;
  }

  @Override
  public LogViewModel get() {
    // Fetches all six values afresh in constructor order on each call and returns a new
    // LogViewModel. If any holder throws, the exception propagates and no instance is created.
    return newInstance(preferenceRepositoryProvider.get(), resourceRepositoryProvider.get(), logUseCaseProvider.get(), toolTipUseCaseProvider.get(), workManagerProvider.get(), wearableDataLayerUseCaseProvider.get());
  }

  public static LogViewModel_Factory create(
      a_2<PreferenceRepository> preferenceRepositoryProvider,
      a_2<ResourceRepository> resourceRepositoryProvider, a_2<x_2> logUseCaseProvider,
      a_2<n0_2> toolTipUseCaseProvider, a_2<y_2> workManagerProvider,
      a_2<WearableDataLayerUseCase> wearableDataLayerUseCaseProvider) {
    return new LogViewModel_Factory(preferenceRepositoryProvider, resourceRepositoryProvider, logUseCaseProvider, toolTipUseCaseProvider, workManagerProvider, wearableDataLayerUseCaseProvider);
  }

  /**
   * This is a direct constructor call with no checks, so null arguments reach LogViewModel
   * unchanged. Its parameter order must keep matching both get() and the LogViewModel constructor.
   */
  public static LogViewModel newInstance(PreferenceRepository preferenceRepository,
      ResourceRepository resourceRepository, x_2 logUseCase,
      n0_2 toolTipUseCase, y_2 workManager, WearableDataLayerUseCase wearableDataLayerUseCase) {
    return new LogViewModel(preferenceRepository, resourceRepository, logUseCase, toolTipUseCase, workManager, wearableDataLayerUseCase);
  }
}
