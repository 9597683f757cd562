/*
 * Fills the internalUrlUseCase field of a CheckpointDetailActivity with a value of type v_2.
 * injectMembers reads the stored Provider on every call and passes the result to the static
 * injectInternalUrlUseCase, which can be used alone with a ready value.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.v_2;

public final class CheckpointDetailActivity_MembersInjector implements MembersInjector<CheckpointDetailActivity> {
  private final Provider<v_2> internalUrlUseCaseProvider;

  public CheckpointDetailActivity_MembersInjector(
      Provider<v_2> internalUrlUseCaseProvider) {
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<CheckpointDetailActivity> create(
      Provider<v_2> internalUrlUseCaseProvider) {
    return new CheckpointDetailActivity_MembersInjector(internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(CheckpointDetailActivity instance) {
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectInternalUrlUseCase(CheckpointDetailActivity instance,
      v_2 internalUrlUseCase) {
    // The field is written directly, so it must not be private, and a null value is stored
    // unchanged.
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
