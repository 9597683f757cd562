/*
 * Sets the officialUseCase field of an OfficialPromotionListFragment from one Provider given at
 * construction. Each injectMembers call runs get() on that Provider and hands the result to
 * injectOfficialUseCase. That setter writes the field directly, so the field must be visible
 * within this package.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.OfficialUseCase;

public final class OfficialPromotionListFragment_MembersInjector implements MembersInjector<OfficialPromotionListFragment> {
  private final Provider<OfficialUseCase> officialUseCaseProvider;

  @Override
  public void injectMembers(OfficialPromotionListFragment instance) {
    injectOfficialUseCase(instance, officialUseCaseProvider.get());
  }

  public OfficialPromotionListFragment_MembersInjector(Provider<OfficialUseCase> officialUseCaseProvider) {
    this.officialUseCaseProvider = officialUseCaseProvider;
  }

  public static MembersInjector<OfficialPromotionListFragment> create(
      Provider<OfficialUseCase> officialUseCaseProvider) {
    return new OfficialPromotionListFragment_MembersInjector(officialUseCaseProvider);
  }

  public static void injectOfficialUseCase(OfficialPromotionListFragment instance,
      OfficialUseCase officialUseCase) {
    // Stores the argument unchanged, null included.
    instance.officialUseCase = officialUseCase;
  }
}
