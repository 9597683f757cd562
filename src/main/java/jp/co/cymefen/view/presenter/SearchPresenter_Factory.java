/*
 * Provider that builds a SearchPresenter from four dependency providers. Construction only keeps
 * the providers; get resolves each one in order and hands the results to newInstance, which calls
 * the presenter constructor. newInstance can also be called with ready objects.
 */
package jp.co.cymefen.view.presenter;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.OfficialUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class SearchPresenter_Factory implements Provider {
  private final Provider activityUseCaseProvider;

  private final Provider mapUseCaseProvider;

  /**
   * Must yield an OfficialUseCase, the type get casts it to.
   */
  private final Provider officialAccountUseCaseProvider;

  private final Provider preferenceRepositoryProvider;

  @Override
  public SearchPresenter get() {
    // Resolves all four providers on each call, so every get produces a new presenter; a
    // mismatched provider type surfaces here as ClassCastException.
    return newInstance((ActivityUseCase) activityUseCaseProvider.get(), (MapUseCase) mapUseCaseProvider.get(), (OfficialUseCase) officialAccountUseCaseProvider.get(), (PreferenceRepository) preferenceRepositoryProvider.get());
  }

  /**
   * Keeps the providers unresolved until get is called.
   */
  public SearchPresenter_Factory(Provider activityUseCaseProvider,
      Provider mapUseCaseProvider, Provider officialAccountUseCaseProvider,
      Provider preferenceRepositoryProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.officialAccountUseCaseProvider = officialAccountUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Same as the constructor, with arguments in identical order.
   */
  public static SearchPresenter_Factory create(Provider activityUseCaseProvider,
      Provider mapUseCaseProvider, Provider officialAccountUseCaseProvider,
      Provider preferenceRepositoryProvider) {
    return new SearchPresenter_Factory(activityUseCaseProvider, mapUseCaseProvider, officialAccountUseCaseProvider, preferenceRepositoryProvider);
  }

  /**
   * Argument order must match the SearchPresenter constructor exactly.
   */
  public static SearchPresenter newInstance(ActivityUseCase activityUseCase, MapUseCase mapUseCase,
      OfficialUseCase officialAccountUseCase, PreferenceRepository preferenceRepository) {
    return new SearchPresenter(activityUseCase, mapUseCase, officialAccountUseCase, preferenceRepository);
  }
}
