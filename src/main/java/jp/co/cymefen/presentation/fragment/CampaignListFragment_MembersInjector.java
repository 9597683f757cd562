/*
 * Injects a CampaignUseCase into a CampaignListFragment's field named useCase, taking the value
 * from the provider given to create or the constructor.
 */
package jp.co.cymefen.presentation.fragment;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.CampaignUseCase;

public final class CampaignListFragment_MembersInjector implements MembersInjector<CampaignListFragment> {
  private final Provider<CampaignUseCase> useCaseProvider;

  public CampaignListFragment_MembersInjector(Provider<CampaignUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector<CampaignListFragment> create(
      Provider<CampaignUseCase> useCaseProvider) {
    return new CampaignListFragment_MembersInjector(useCaseProvider);
  }

  @Override
  public void injectMembers(CampaignListFragment instance) {
    injectUseCase(instance, useCaseProvider.get());
  }

  /**
   * The target field is named useCase, not campaignUseCase, and the setter is named to match. It
   * assigns the argument without any checks.
   */
  public static void injectUseCase(CampaignListFragment instance, CampaignUseCase useCase) {
    instance.useCase = useCase;
  }
}
