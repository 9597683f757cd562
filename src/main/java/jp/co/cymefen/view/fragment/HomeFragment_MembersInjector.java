package jp.co.cymefen.view.fragment;

import jp.co.cymefen.domain.usecase.InternalUrlUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets HomeFragment's injected field from a provider; a fresh get happens on every injectMembers
 * call.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

  public HomeFragment_MembersInjector(Provider<InternalUrlUseCase> internalUrlUseCaseProvider1) {
    internalUrlUseCaseProvider = internalUrlUseCaseProvider1;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
    return new HomeFragment_MembersInjector(internalUrlUseCaseProvider);
  }

  public static void injectInternalUrlUseCase(HomeFragment instance,
      InternalUrlUseCase internalUrlUseCase) {
    // Plain field write, so the field must not be private and is overwritten on each call.
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }
}
