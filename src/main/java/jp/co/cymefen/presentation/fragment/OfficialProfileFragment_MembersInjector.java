package jp.co.cymefen.presentation.fragment;

import ab.a_2;

import vc.o0_2;
import vc.t1_2;

public final class OfficialProfileFragment_MembersInjector implements a_2<OfficialProfileFragment> {
  private final lc.a_2<t1_2> useCaseProvider;

  private final lc.a_2<o0_2> officialUseCaseProvider;

  public OfficialProfileFragment_MembersInjector(lc.a_2<t1_2> useCaseProvider,
      lc.a_2<o0_2> officialUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.officialUseCaseProvider = officialUseCaseProvider;
  }

  public static a_2<OfficialProfileFragment> create(lc.a_2<t1_2> useCaseProvider,
      lc.a_2<o0_2> officialUseCaseProvider) {
    return new OfficialProfileFragment_MembersInjector(useCaseProvider, officialUseCaseProvider);
  }

  @Override
  public void injectMembers(OfficialProfileFragment instance) {
    // The fields are set one after another, with useCase before officialUseCase; each provider is
    // read once per injection.
    injectUseCase(instance, useCaseProvider.get());
    injectOfficialUseCase(instance, officialUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so useCase must not be private in OfficialProfileFragment.
   */
  public static void injectUseCase(OfficialProfileFragment instance, t1_2 useCase) {
    instance.useCase = useCase;
  }

  /**
   * Assigns the field directly, so officialUseCase must not be private in OfficialProfileFragment.
   */
  public static void injectOfficialUseCase(OfficialProfileFragment instance, o0_2 officialUseCase) {
    instance.officialUseCase = officialUseCase;
  }
}
