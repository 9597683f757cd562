/*
 * Wires a MemoEditActivity with its memo, user, image and tooltip use cases. The four providers
 * come in through the constructor or create and are kept in final fields. Each injectMembers call
 * asks every provider once, in that order, casts the result to its use case type and stores it
 * through the matching static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.ImageUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class MemoEditActivity_MembersInjector implements a_2 {
  private final M5.a_2 memoUseCaseProvider;

  private final M5.a_2 userUseCaseProvider;

  private final M5.a_2 imageUseCaseProvider;

  private final M5.a_2 toolTipUseCaseProvider;

  /**
   * No argument is checked here, so a null provider only fails at its get() call in injectMembers.
   */
  public MemoEditActivity_MembersInjector(M5.a_2 memoUseCaseProvider,
      M5.a_2 userUseCaseProvider, M5.a_2 imageUseCaseProvider,
      M5.a_2 toolTipUseCaseProvider) {
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.imageUseCaseProvider = imageUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static a_2 create(M5.a_2 memoUseCaseProvider,
      M5.a_2 userUseCaseProvider, M5.a_2 imageUseCaseProvider,
      M5.a_2 toolTipUseCaseProvider) {
    return new MemoEditActivity_MembersInjector(memoUseCaseProvider, userUseCaseProvider, imageUseCaseProvider, toolTipUseCaseProvider);
  }

  /**
   * Casts to MemoEditActivity first, so a wrong object throws ClassCastException before any
   * provider is asked.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((MemoEditActivity) instance);
  }

  public void injectMembers(MemoEditActivity instance) {
    injectMemoUseCase(instance, (MemoUseCase) memoUseCaseProvider.get());
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectImageUseCase(instance, (ImageUseCase) imageUseCaseProvider.get());
    injectToolTipUseCase(instance, (ToolTipUseCase) toolTipUseCaseProvider.get());
  }

  /**
   * Assigns without any check, so a null value is stored as is.
   */
  public static void injectImageUseCase(MemoEditActivity instance, ImageUseCase imageUseCase) {
    instance.imageUseCase = imageUseCase;
  }

  public static void injectMemoUseCase(MemoEditActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectToolTipUseCase(MemoEditActivity instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectUserUseCase(MemoEditActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
