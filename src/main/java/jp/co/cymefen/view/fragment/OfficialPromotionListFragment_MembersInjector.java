package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.OfficialUseCase;

/**
 * Sets the one dependency field of an OfficialPromotionListFragment on an instance that already
 * exists.
 */
public final class OfficialPromotionListFragment_MembersInjector implements a_2<OfficialPromotionListFragment> {
  private final d_2<OfficialUseCase> officialUseCaseProvider;

  @Override
  public void injectMembers(OfficialPromotionListFragment instance) {
    // The value comes from get() at the moment of injection; a later change in the source is not
    // seen by this fragment.
    injectOfficialUseCase(instance, officialUseCaseProvider.get());
  }

  public OfficialPromotionListFragment_MembersInjector(d_2<OfficialUseCase> officialUseCaseProvider) {
    this.officialUseCaseProvider = officialUseCaseProvider;
  }

  public static a_2<OfficialPromotionListFragment> create(
      d_2<OfficialUseCase> officialUseCaseProvider) {
    return new OfficialPromotionListFragment_MembersInjector(officialUseCaseProvider);
  }

  /**
   * Stores the argument directly, so passing null leaves the field null.
   */
  public static void injectOfficialUseCase(OfficialPromotionListFragment instance,
      OfficialUseCase officialUseCase) {
    instance.officialUseCase = officialUseCase;
  }
}
