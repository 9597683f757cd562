/*
 * Supplies a HomeTutorialDetailActivity with its toolTipUseCase. The provider is stored through
 * the constructor or create, and injectMembers reads it with get() on each call.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.ToolTipUseCase;

import javax.inject.Provider;

public final class HomeTutorialDetailActivity_MembersInjector implements MembersInjector<HomeTutorialDetailActivity> {
  private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

  public HomeTutorialDetailActivity_MembersInjector(Provider<ToolTipUseCase> toolTipUseCaseProvider) {
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static MembersInjector<HomeTutorialDetailActivity> create(Provider<ToolTipUseCase> toolTipUseCaseProvider) {
    return new HomeTutorialDetailActivity_MembersInjector(toolTipUseCaseProvider);
  }

  @Override
  public void injectMembers(HomeTutorialDetailActivity instance) {
    // A null activity throws NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any value already held in the field.
    instance.toolTipUseCase = toolTipUseCaseProvider.get();
  }
}
