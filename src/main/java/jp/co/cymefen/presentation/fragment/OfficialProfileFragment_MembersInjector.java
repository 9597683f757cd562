/*
 * Fills the two use-case fields of an OfficialProfileFragment from two stored providers.
 * injectMembers queries each provider once and passes the result to a static setter that assigns
 * the matching field. The setters can also be called on their own to set just one field.
 */
package jp.co.cymefen.presentation.fragment;

import ab.a_2;

import jp.co.cymefen.domain.usecase.OfficialUseCase;
import jp.co.cymefen.domain.usecase.UseCase;

public final class OfficialProfileFragment_MembersInjector implements a_2<OfficialProfileFragment> {
  /**
   * lc.a_2 is fully qualified because the bare a_2 here means the imported ab.a_2.
   */
  private final lc.a_2<UseCase> useCaseProvider;

  private final lc.a_2<OfficialUseCase> officialUseCaseProvider;

  public OfficialProfileFragment_MembersInjector(lc.a_2<UseCase> useCaseProvider,
      lc.a_2<OfficialUseCase> officialUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.officialUseCaseProvider = officialUseCaseProvider;
  }

  public static a_2<OfficialProfileFragment> create(lc.a_2<UseCase> useCaseProvider,
      lc.a_2<OfficialUseCase> officialUseCaseProvider) {
    return new OfficialProfileFragment_MembersInjector(useCaseProvider, officialUseCaseProvider);
  }

  @Override
  public void injectMembers(OfficialProfileFragment instance) {
    // useCase is fetched and assigned before officialUseCase, so a provider with side effects sees
    // that order.
    injectUseCase(instance, useCaseProvider.get());
    injectOfficialUseCase(instance, officialUseCaseProvider.get());
  }

  public static void injectUseCase(OfficialProfileFragment instance, UseCase useCase) {
    // Assigns the field directly with no null check; the field must not be private.
    instance.useCase = useCase;
  }

  public static void injectOfficialUseCase(OfficialProfileFragment instance,
      OfficialUseCase officialUseCase) {
    instance.officialUseCase = officialUseCase;
  }
}
