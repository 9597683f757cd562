/*
 * Assigns a CommunityListFragment's communityUseCase field from a stored provider, calling get
 * once per injectMembers call.
 */
package jp.co.cymefen.presentation.fragment;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.CommunityUseCase;

public final class CommunityListFragment_MembersInjector implements MembersInjector<CommunityListFragment> {
  private final Provider<CommunityUseCase> communityUseCaseProvider;

  public CommunityListFragment_MembersInjector(
      Provider<CommunityUseCase> communityUseCaseProvider) {
    this.communityUseCaseProvider = communityUseCaseProvider;
  }

  /**
   * Equivalent to calling the constructor, but the result is typed as the interface.
   */
  public static MembersInjector<CommunityListFragment> create(
      Provider<CommunityUseCase> communityUseCaseProvider) {
    return new CommunityListFragment_MembersInjector(communityUseCaseProvider);
  }

  @Override
  public void injectMembers(CommunityListFragment instance) {
    injectCommunityUseCase(instance, communityUseCaseProvider.get());
  }

  /**
   * Writes directly into the fragment's field, which therefore cannot be private. A null argument
   * simply clears the field.
   */
  public static void injectCommunityUseCase(CommunityListFragment instance,
      CommunityUseCase communityUseCase) {
    instance.communityUseCase = communityUseCase;
  }
}
