/*
 * Gives a SelectableImageViewPagerActivity a GalleryImageEditor and a UserUseCase. Both providers
 * are stored by the constructor or the create factory. Each injectMembers call reads one value
 * from each provider and passes it to a static setter that assigns the field directly.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.module.GalleryImageEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SelectableImageViewPagerActivity_MembersInjector implements MembersInjector<SelectableImageViewPagerActivity> {
  private final Provider<GalleryImageEditor> editorProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public SelectableImageViewPagerActivity_MembersInjector(
      Provider<GalleryImageEditor> editorProvider, Provider<UserUseCase> userUseCaseProvider) {
    this.editorProvider = editorProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<SelectableImageViewPagerActivity> create(
      Provider<GalleryImageEditor> editorProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new SelectableImageViewPagerActivity_MembersInjector(editorProvider, userUseCaseProvider);
  }

  /**
   * The editor is set before the user use case. If the editor provider throws, userUseCase is left
   * as it was. Null results are stored unchanged.
   */
  @Override
  public void injectMembers(SelectableImageViewPagerActivity instance) {
    injectEditor(instance, editorProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectEditor(SelectableImageViewPagerActivity instance,
      GalleryImageEditor editor) {
    instance.editor = editor;
  }

  public static void injectUserUseCase(SelectableImageViewPagerActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
