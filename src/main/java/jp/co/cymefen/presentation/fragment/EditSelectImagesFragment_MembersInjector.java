/*
 * Sets an EditSelectImagesFragment's editor and userUseCase fields from two providers stored at
 * construction. Each injectMembers call fetches the editor first and the user use case second,
 * casts each value and writes it through a static setter that assigns the field directly.
 */
package jp.co.cymefen.presentation.fragment;

import b5.a_2;

import jp.co.cymefen.domain.module.GalleryImageEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class EditSelectImagesFragment_MembersInjector implements a_2 {
    private final M5.a_2 editorProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * Takes the editor provider before the user provider, the same order create uses. Swapping
     * them makes the casts in injectMembers throw ClassCastException.
     */
    public EditSelectImagesFragment_MembersInjector(M5.a_2 editorProvider, M5.a_2 userUseCaseProvider) {
        this.editorProvider = editorProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(M5.a_2 editorProvider, M5.a_2 userUseCaseProvider) {
        return new EditSelectImagesFragment_MembersInjector(editorProvider, userUseCaseProvider);
    }

    public static void injectEditor(EditSelectImagesFragment editSelectImagesFragment, GalleryImageEditor galleryImageEditor) {
        editSelectImagesFragment.editor = galleryImageEditor;
    }

    public static void injectUserUseCase(EditSelectImagesFragment editSelectImagesFragment, UserUseCase userUseCase) {
        editSelectImagesFragment.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((EditSelectImagesFragment) instance);
    }

    public void injectMembers(EditSelectImagesFragment editSelectImagesFragment) {
        injectEditor(editSelectImagesFragment, (GalleryImageEditor) this.editorProvider.get());
        injectUserUseCase(editSelectImagesFragment, (UserUseCase) this.userUseCaseProvider.get());
    }
}
