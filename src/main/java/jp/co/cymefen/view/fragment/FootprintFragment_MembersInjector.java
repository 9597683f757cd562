/*
 * Gives a FootprintFragment its FootprintUseCase. injectMembers reads the provider held since
 * construction and hands the result to injectFootprintUseCase, which assigns the fragment's field.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.FootprintUseCase;

public final class FootprintFragment_MembersInjector implements MembersInjector<FootprintFragment> {
  private final Provider<FootprintUseCase> footprintUseCaseProvider;

  public FootprintFragment_MembersInjector(
      Provider<FootprintUseCase> footprintUseCaseProvider) {
    this.footprintUseCaseProvider = footprintUseCaseProvider;
  }

  public static MembersInjector<FootprintFragment> create(
      Provider<FootprintUseCase> footprintUseCaseProvider) {
    return new FootprintFragment_MembersInjector(footprintUseCaseProvider);
  }

  @Override
  public void injectMembers(FootprintFragment instance) {
    injectFootprintUseCase(instance, footprintUseCaseProvider.get());
  }

  /**
   * Can be called on its own to set the field with any value, null included, since no check is
   * made.
   */
  public static void injectFootprintUseCase(FootprintFragment instance,
      FootprintUseCase footprintUseCase) {
    instance.footprintUseCase = footprintUseCase;
  }
}
