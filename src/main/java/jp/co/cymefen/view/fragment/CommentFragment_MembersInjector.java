package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

/**
 * Writes both dependencies directly into the fragment's fields, so they must stay non-private and
 * visible within this package.
 */
public final class CommentFragment_MembersInjector implements a_2<CommentFragment> {
  private final d_2<ToolTipPreferences> toolTipUseCaseProvider;

  private final d_2<NotificationUrlRouter> internalUrlUseCaseProvider;

  public CommentFragment_MembersInjector(d_2<ToolTipPreferences> toolTipUseCaseProvider,
      d_2<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static a_2<CommentFragment> create(
      d_2<ToolTipPreferences> toolTipUseCaseProvider,
      d_2<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new CommentFragment_MembersInjector(toolTipUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(CommentFragment instance) {
    // Both providers are asked again on each call, the tooltip one first, and both fields are
    // overwritten.
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  /**
   * These setters are static so one field can be set without an injector instance.
   */
  public static void injectToolTipUseCase(CommentFragment instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectInternalUrlUseCase(CommentFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
