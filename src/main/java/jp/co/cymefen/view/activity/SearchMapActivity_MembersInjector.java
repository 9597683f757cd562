package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.MapUseCase;

/**
 * Writes only mapUseCase. Each injectMembers call reads the provider once and overwrites the
 * field, null included.
 */
public final class SearchMapActivity_MembersInjector implements a_2<SearchMapActivity> {
  private final d_2<MapUseCase> mapUseCaseProvider;

  public SearchMapActivity_MembersInjector(d_2<MapUseCase> mapUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static a_2<SearchMapActivity> create(d_2<MapUseCase> mapUseCaseProvider) {
    return new SearchMapActivity_MembersInjector(mapUseCaseProvider);
  }

  @Override
  public void injectMembers(SearchMapActivity instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
  }

  public static void injectMapUseCase(SearchMapActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
