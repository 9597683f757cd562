package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.CommunityUseCase;

/**
 * Assigns communityUseCase directly on the fragment, so that field must stay non-private and
 * reachable from this package.
 */
public final class CommunityListFragment_MembersInjector implements a_2<CommunityListFragment> {
  private final d_2<CommunityUseCase> communityUseCaseProvider;

  public CommunityListFragment_MembersInjector(
      d_2<CommunityUseCase> communityUseCaseProvider) {
    this.communityUseCaseProvider = communityUseCaseProvider;
  }

  public static a_2<CommunityListFragment> create(
      d_2<CommunityUseCase> communityUseCaseProvider) {
    return new CommunityListFragment_MembersInjector(communityUseCaseProvider);
  }

  @Override
  public void injectMembers(CommunityListFragment instance) {
    // The provider is asked again on every call, and the field is overwritten.
    injectCommunityUseCase(instance, communityUseCaseProvider.get());
  }

  public static void injectCommunityUseCase(CommunityListFragment instance,
      CommunityUseCase communityUseCase) {
    instance.communityUseCase = communityUseCase;
  }
}
