/*
 * Dagger members injector for CommentFragment. It stores two providers and, on injectMembers,
 * takes one value from each and assigns it through the static inject methods to the fragment's
 * toolTipUseCase and internalUrlUseCase fields. Direct assignment needs those fields to be visible
 * within this package.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

public final class CommentFragment_MembersInjector implements MembersInjector<CommentFragment> {
  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  public CommentFragment_MembersInjector(Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<CommentFragment> create(
      Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
    return new CommentFragment_MembersInjector(toolTipUseCaseProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(CommentFragment instance) {
    // The tooltip value is fetched and set first, so if the second provider throws, only
    // toolTipUseCase is assigned.
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectToolTipUseCase(CommentFragment instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectInternalUrlUseCase(CommentFragment instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
