/*
 * Fills four dependency fields of a MemoEditActivity for Dagger. Providers passed to create or the
 * constructor are stored, then read once per injectMembers call. Each value goes to a public
 * static setter that assigns the activity's field directly, and those setters can also be called
 * alone.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.ImageUploadUseCase;

public final class MemoEditActivity_MembersInjector implements MembersInjector<MemoEditActivity> {
  private final Provider<MemoUseCase> memoUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * Holds an ImageUploadUseCase provider, and its value is written to the activity field named
   * imageUseCase.
   */
  private final Provider<ImageUploadUseCase> imageUseCaseProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  /**
   * The arguments are positional, and create forwards them in this same order (memo, user, image,
   * tooltip).
   */
  public MemoEditActivity_MembersInjector(Provider<MemoUseCase> memoUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<ImageUploadUseCase> imageUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.imageUseCaseProvider = imageUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static MembersInjector<MemoEditActivity> create(Provider<MemoUseCase> memoUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<ImageUploadUseCase> imageUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    return new MemoEditActivity_MembersInjector(memoUseCaseProvider, userUseCaseProvider, imageUseCaseProvider, toolTipUseCaseProvider);
  }

  @Override
  public void injectMembers(MemoEditActivity instance) {
    // Each provider is asked once per call, in the order memo, user, image, then tooltip. A
    // failing get leaves only the earlier fields assigned.
    injectMemoUseCase(instance, memoUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectImageUseCase(instance, imageUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectMemoUseCase(MemoEditActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectUserUseCase(MemoEditActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectImageUseCase(MemoEditActivity instance, ImageUploadUseCase imageUseCase) {
    instance.imageUseCase = imageUseCase;
  }

  public static void injectToolTipUseCase(MemoEditActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }
}
