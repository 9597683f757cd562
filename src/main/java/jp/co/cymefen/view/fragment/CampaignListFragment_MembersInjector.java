package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.CampaignUseCase;

/**
 * Assigns useCase directly on the fragment, so that field must stay non-private and reachable from
 * this package.
 */
public final class CampaignListFragment_MembersInjector implements a_2<CampaignListFragment> {
  private final d_2<CampaignUseCase> useCaseProvider;

  public CampaignListFragment_MembersInjector(d_2<CampaignUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static a_2<CampaignListFragment> create(
      d_2<CampaignUseCase> useCaseProvider) {
    return new CampaignListFragment_MembersInjector(useCaseProvider);
  }

  @Override
  public void injectMembers(CampaignListFragment instance) {
    // The provider is asked again on every call, and the field is overwritten.
    injectUseCase(instance, useCaseProvider.get());
  }

  public static void injectUseCase(CampaignListFragment instance, CampaignUseCase useCase) {
    instance.useCase = useCase;
  }
}
