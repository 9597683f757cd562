/*
 * Fills the three dependency fields of ActivityEditSelectImagesActivity by calling get() on a
 * stored source object for each field. The sources are fixed when the injector is built through
 * the constructor or create. injectMembers writes all three fields at once, while each static
 * inject helper writes one field from a source the caller passes in.
 */
package jp.co.cymefen.presentation.activity;

import h.b;

import jp.co.cymefen.core.usecase.ImageUseCase;
import jp.co.cymefen.core.usecase.UserUseCase;
import jp.co.cymefen.domain.entity.editor.ContentImageEditor;

import l.a.a;

public final class ActivityEditSelectImagesActivity_MembersInjector implements b<ActivityEditSelectImagesActivity> {
  private final a<ContentImageEditor> contentImageEditorProvider;

  private final a<ImageUseCase> imageUseCaseProvider;

  private final a<UserUseCase> userUseCaseProvider;

  public ActivityEditSelectImagesActivity_MembersInjector(
      a<ContentImageEditor> contentImageEditorProvider,
      a<ImageUseCase> imageUseCaseProvider, a<UserUseCase> userUseCaseProvider) {
    this.contentImageEditorProvider = contentImageEditorProvider;
    this.imageUseCaseProvider = imageUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static b<ActivityEditSelectImagesActivity> create(
      a<ContentImageEditor> contentImageEditorProvider,
      a<ImageUseCase> imageUseCaseProvider, a<UserUseCase> userUseCaseProvider) {
    return new ActivityEditSelectImagesActivity_MembersInjector(
        contentImageEditorProvider, imageUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(ActivityEditSelectImagesActivity instance) {
    // A null target fails here, before any get() call is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so whether two activities receive the same object
    // depends on the source, not on this class.
    instance.contentImageEditor = contentImageEditorProvider.get();
    instance.imageUseCase = imageUseCaseProvider.get();
    instance.userUseCase = userUseCaseProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers have no null check of their own.
   */
  public static void injectContentImageEditor(
      ActivityEditSelectImagesActivity instance,
          a<ContentImageEditor> contentImageEditorProvider) {
    instance.contentImageEditor = contentImageEditorProvider.get();
  }

  public static void injectImageUseCase(
      ActivityEditSelectImagesActivity instance,
          a<ImageUseCase> imageUseCaseProvider) {
    instance.imageUseCase = imageUseCaseProvider.get();
  }

  public static void injectUserUseCase(
      ActivityEditSelectImagesActivity instance, a<UserUseCase> userUseCaseProvider) {
    instance.userUseCase = userUseCaseProvider.get();
  }
}
