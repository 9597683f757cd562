/*
 * Sets a SearchMapActivity's mapUseCase field, typed as H_2, from one provider. injectMembers
 * calls get once per activity and passes the value, unchecked, to the static setter. The setter
 * writes the field directly.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.H_2;

public final class SearchMapActivity_MembersInjector implements MembersInjector<SearchMapActivity> {
  private final Provider<H_2> mapUseCaseProvider;

  public SearchMapActivity_MembersInjector(Provider<H_2> mapUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static MembersInjector<SearchMapActivity> create(
      Provider<H_2> mapUseCaseProvider) {
    return new SearchMapActivity_MembersInjector(mapUseCaseProvider);
  }

  @Override
  public void injectMembers(SearchMapActivity instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
  }

  public static void injectMapUseCase(SearchMapActivity instance, H_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
