/*
 * Supplies an EditSelectImagesFragment with a GalleryImageEditor and a UserUseCase. Each
 * injectMembers call takes the editor from its provider first and the user use case second. The
 * static setters write both into the fragment's fields.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.module.GalleryImageEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class EditSelectImagesFragment_MembersInjector implements MembersInjector<EditSelectImagesFragment> {
  private final Provider<GalleryImageEditor> editorProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public EditSelectImagesFragment_MembersInjector(Provider<GalleryImageEditor> editorProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.editorProvider = editorProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<EditSelectImagesFragment> create(
      Provider<GalleryImageEditor> editorProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new EditSelectImagesFragment_MembersInjector(editorProvider, userUseCaseProvider);
  }

  /**
   * Nothing stops repeat calls; each one replaces both fields with fresh provider results.
   */
  @Override
  public void injectMembers(EditSelectImagesFragment instance) {
    injectEditor(instance, editorProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectEditor(EditSelectImagesFragment instance, GalleryImageEditor editor) {
    instance.editor = editor;
  }

  /**
   * Direct field write, so the fragment's userUseCase must be reachable from this package.
   */
  public static void injectUserUseCase(EditSelectImagesFragment instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
