/*
 * Supplies a CommentFragment with its toolTipUseCase and internalUrlUseCase fields from two
 * providers kept since construction. injectMembers fetches the tooltip value first and the
 * internal URL value second, passing each to its own static setter.
 */
package jp.co.cymefen.presentation.fragment;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.InternalUrlUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;

public final class CommentFragment_MembersInjector implements MembersInjector<CommentFragment> {
  private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

  private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

  /**
   * The two provider types differ, so swapped arguments are caught at compile time.
   */
  public CommentFragment_MembersInjector(Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<CommentFragment> create(
      Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
    return new CommentFragment_MembersInjector(toolTipUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(CommentFragment instance) {
    // If the tooltip provider's get throws, the internal URL field is not assigned either, because
    // the second fetch never runs.
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectToolTipUseCase(CommentFragment instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectInternalUrlUseCase(CommentFragment instance,
      InternalUrlUseCase internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
