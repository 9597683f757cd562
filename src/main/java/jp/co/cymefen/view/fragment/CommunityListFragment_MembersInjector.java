/*
 * Dagger members injector for CommunityListFragment. The constructor only stores the provider;
 * each injectMembers call asks it for a CommunityUseCase and assigns that directly to the
 * fragment's communityUseCase field, which must be visible within this package.
 * injectCommunityUseCase can be called alone with a ready value.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.CommunityUseCase;

public final class CommunityListFragment_MembersInjector implements MembersInjector<CommunityListFragment> {
  private final Provider<CommunityUseCase> communityUseCaseProvider;

  public CommunityListFragment_MembersInjector(
      Provider<CommunityUseCase> communityUseCaseProvider) {
    this.communityUseCaseProvider = communityUseCaseProvider;
  }

  public static MembersInjector<CommunityListFragment> create(
      Provider<CommunityUseCase> communityUseCaseProvider) {
    return new CommunityListFragment_MembersInjector(communityUseCaseProvider);
  }

  @Override
  public void injectMembers(CommunityListFragment instance) {
    injectCommunityUseCase(instance, communityUseCaseProvider.get());
  }

  public static void injectCommunityUseCase(CommunityListFragment instance,
      CommunityUseCase communityUseCase) {
    instance.communityUseCase = communityUseCase;
  }
}
