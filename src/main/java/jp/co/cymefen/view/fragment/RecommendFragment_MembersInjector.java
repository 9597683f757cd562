package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

/**
 * Sets a NotificationUrlRouter on a RecommendFragment, in a field named internalUrlUseCase.
 */
public final class RecommendFragment_MembersInjector implements a_2<RecommendFragment> {
  private final d_2<NotificationUrlRouter> internalUrlUseCaseProvider;

  @Override
  public void injectMembers(RecommendFragment instance) {
    // The value from get() is written once, at injection time.
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public RecommendFragment_MembersInjector(d_2<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static a_2<RecommendFragment> create(d_2<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new RecommendFragment_MembersInjector(internalUrlUseCaseProvider);
  }

  /**
   * The parameter type is NotificationUrlRouter while the field name says internalUrlUseCase; the
   * field must be of that type.
   */
  public static void injectInternalUrlUseCase(RecommendFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
