package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.module.GalleryImageEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets the editor and userUseCase fields of a SelectableImageViewPagerActivity from the two
 * providers held here.
 */
public final class SelectableImageViewPagerActivity_MembersInjector implements a_2 {
    private final d_2 editorProvider;
    private final d_2 userUseCaseProvider;

    public SelectableImageViewPagerActivity_MembersInjector(d_2 editorProvider, d_2 userUseCaseProvider) {
        this.editorProvider = editorProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(d_2 editorProvider, d_2 userUseCaseProvider) {
        return new SelectableImageViewPagerActivity_MembersInjector(editorProvider, userUseCaseProvider);
    }

    /**
     * Plain field write with no null check, so a null argument leaves editor null.
     */
    public static void injectEditor(SelectableImageViewPagerActivity selectableImageViewPagerActivity, GalleryImageEditor galleryImageEditor) {
        selectableImageViewPagerActivity.editor = galleryImageEditor;
    }

    public static void injectUserUseCase(SelectableImageViewPagerActivity selectableImageViewPagerActivity, UserUseCase userUseCase) {
        selectableImageViewPagerActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // An instance of any other class fails this cast with ClassCastException before any field
        // is set.
        injectMembers((SelectableImageViewPagerActivity) instance);
    }

    public void injectMembers(SelectableImageViewPagerActivity selectableImageViewPagerActivity) {
        // Editor is set before userUseCase; if the second get() or cast throws, editor stays
        // assigned.
        injectEditor(selectableImageViewPagerActivity, (GalleryImageEditor) this.editorProvider.get());
        injectUserUseCase(selectableImageViewPagerActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
