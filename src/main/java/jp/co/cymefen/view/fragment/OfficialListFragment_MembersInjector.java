/*
 * Fills the officialUseCase and userUseCase fields of an OfficialListFragment from two
 * javax.inject Providers that are kept since construction. injectMembers asks each Provider for a
 * value with get() and passes it to the matching static setter, which assigns the field directly.
 * Callers can also use the setters to supply a value without a Provider.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.OfficialUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class OfficialListFragment_MembersInjector implements MembersInjector<OfficialListFragment> {
  private final Provider<OfficialUseCase> officialUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  @Override
  public void injectMembers(OfficialListFragment instance) {
    // officialUseCase is fetched and assigned before userUseCase is fetched. If the second get()
    // throws, the fragment keeps the first field already set.
    injectOfficialUseCase(instance, officialUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public OfficialListFragment_MembersInjector(Provider<OfficialUseCase> officialUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.officialUseCaseProvider = officialUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<OfficialListFragment> create(Provider<OfficialUseCase> officialUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new OfficialListFragment_MembersInjector(officialUseCaseProvider, userUseCaseProvider);
  }

  public static void injectOfficialUseCase(OfficialListFragment instance, OfficialUseCase officialUseCase) {
    instance.officialUseCase = officialUseCase;
  }

  public static void injectUserUseCase(OfficialListFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
