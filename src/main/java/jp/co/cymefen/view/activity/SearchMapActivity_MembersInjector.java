/*
 * Gives a SearchMapActivity its MapUseCase. create keeps the provider, and injectMembers passes
 * one value from it to the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;

public final class SearchMapActivity_MembersInjector implements MembersInjector<SearchMapActivity> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  public SearchMapActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static MembersInjector<SearchMapActivity> create(Provider<MapUseCase> mapUseCaseProvider) {
    return new SearchMapActivity_MembersInjector(mapUseCaseProvider);
  }

  @Override
  public void injectMembers(SearchMapActivity instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so the activity's mapUseCase field cannot be private. The setter
   * can also be called on its own with any MapUseCase, including null.
   */
  public static void injectMapUseCase(SearchMapActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
