/*
 * Dagger members injector for CampaignListFragment. injectMembers asks the stored provider for a
 * CampaignUseCase on every call and assigns it directly to the fragment's useCase field, which
 * must be visible within this package. The static injectUseCase does the same assignment with a
 * value the caller supplies.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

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

  public static void injectUseCase(CampaignListFragment instance, CampaignUseCase useCase) {
    instance.useCase = useCase;
  }
}
