/*
 * Fills two fields of a SelectableImageViewPagerActivity, the editor and the user use case, from
 * two Providers held since construction. Each injectMembers call asks both providers for a value
 * and writes it through the matching static setter. The activity must already exist, and the
 * setters can also be called on their own without any provider.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.GalleryImageEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SelectableImageViewPagerActivity_MembersInjector implements MembersInjector {
    private final Provider editorProvider;
    private final Provider userUseCaseProvider;

    public SelectableImageViewPagerActivity_MembersInjector(Provider editorProvider, Provider userUseCaseProvider) {
        this.editorProvider = editorProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider editorProvider, Provider userUseCaseProvider) {
        return new SelectableImageViewPagerActivity_MembersInjector(editorProvider, userUseCaseProvider);
    }

    public static void injectEditor(SelectableImageViewPagerActivity selectableImageViewPagerActivity, GalleryImageEditor galleryImageEditor) {
        selectableImageViewPagerActivity.editor = galleryImageEditor;
    }

    public static void injectUserUseCase(SelectableImageViewPagerActivity selectableImageViewPagerActivity, UserUseCase userUseCase) {
        selectableImageViewPagerActivity.userUseCase = userUseCase;
    }

    /**
     * Bridge for the raw MembersInjector interface. An instance of any other type fails the cast
     * with ClassCastException before either provider is asked for a value.
     */
    public void injectMembers(Object instance) {
        injectMembers((SelectableImageViewPagerActivity) instance);
    }

    /**
     * The editor is set first, then the user use case. The raw Provider returns Object, so a
     * provider bound to the wrong type throws ClassCastException here, and if the second get fails
     * the editor field is already set.
     */
    public void injectMembers(SelectableImageViewPagerActivity selectableImageViewPagerActivity) {
        injectEditor(selectableImageViewPagerActivity, (GalleryImageEditor) this.editorProvider.get());
        injectUserUseCase(selectableImageViewPagerActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
