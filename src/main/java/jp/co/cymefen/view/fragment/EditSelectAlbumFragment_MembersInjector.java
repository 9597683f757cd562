/*
 * Supplies an EditSelectAlbumFragment with its GalleryImageEditor. On every injectMembers call the
 * held provider is asked for an editor, and the static injectEditor stores it in the fragment's
 * editor field.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.module.GalleryImageEditor;

public final class EditSelectAlbumFragment_MembersInjector implements MembersInjector<EditSelectAlbumFragment> {
  private final Provider<GalleryImageEditor> editorProvider;

  public EditSelectAlbumFragment_MembersInjector(Provider<GalleryImageEditor> editorProvider) {
    this.editorProvider = editorProvider;
  }

  public static MembersInjector<EditSelectAlbumFragment> create(
      Provider<GalleryImageEditor> editorProvider) {
    return new EditSelectAlbumFragment_MembersInjector(editorProvider);
  }

  @Override
  public void injectMembers(EditSelectAlbumFragment instance) {
    injectEditor(instance, editorProvider.get());
  }

  /**
   * Can also be used alone to set the editor without a provider.
   */
  public static void injectEditor(EditSelectAlbumFragment instance, GalleryImageEditor editor) {
    instance.editor = editor;
  }
}
