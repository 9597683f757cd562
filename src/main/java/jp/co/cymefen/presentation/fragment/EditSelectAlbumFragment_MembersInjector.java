/*
 * Gives an EditSelectAlbumFragment its GalleryImageEditor. Each injectMembers call takes one value
 * from the stored provider and writes it into the fragment's editor field through injectEditor,
 * which callers can also use directly with an editor of their own.
 */
package jp.co.cymefen.presentation.fragment;

import b5.a_2;

import jp.co.cymefen.domain.module.GalleryImageEditor;

public final class EditSelectAlbumFragment_MembersInjector implements a_2 {
    private final M5.a_2 editorProvider;

    public EditSelectAlbumFragment_MembersInjector(M5.a_2 editorProvider) {
        this.editorProvider = editorProvider;
    }

    public static a_2 create(M5.a_2 editorProvider) {
        return new EditSelectAlbumFragment_MembersInjector(editorProvider);
    }

    public static void injectEditor(EditSelectAlbumFragment editSelectAlbumFragment, GalleryImageEditor galleryImageEditor) {
        editSelectAlbumFragment.editor = galleryImageEditor;
    }

    public void injectMembers(Object instance) {
        // Throws ClassCastException for any object that is not an EditSelectAlbumFragment.
        injectMembers((EditSelectAlbumFragment) instance);
    }

    public void injectMembers(EditSelectAlbumFragment editSelectAlbumFragment) {
        injectEditor(editSelectAlbumFragment, (GalleryImageEditor) this.editorProvider.get());
    }
}
