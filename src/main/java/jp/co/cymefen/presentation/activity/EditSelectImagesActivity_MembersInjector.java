/*
 * Fills the four injected fields of EditSelectImagesActivity. The constructor and create take
 * providers in the order editor, image use case, user use case, local database repository, which
 * differs from the field declaration order, so arguments follow parameter order and not field
 * order. injectMembers pulls one value from each provider and hands it to the matching static
 * setter, with editor set first and localDbRepository last.
 */
package jp.co.cymefen.presentation.activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.module.GalleryImageEditor;
import jp.co.cymefen.domain.usecase.ImageUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class EditSelectImagesActivity_MembersInjector implements MembersInjector<EditSelectImagesActivity> {
    private final Provider<GalleryImageEditor> editorProvider;
    private final Provider<ImageUseCase> imageUseCaseProvider;
    private final Provider<LocalDbRepository> localDbRepositoryProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    /**
     * Each provider is only stored here; no value is fetched until injectMembers runs.
     */
    public EditSelectImagesActivity_MembersInjector(Provider<GalleryImageEditor> provider, Provider<ImageUseCase> provider2, Provider<UserUseCase> provider3, Provider<LocalDbRepository> provider4) {
        this.editorProvider = provider;
        this.imageUseCaseProvider = provider2;
        this.userUseCaseProvider = provider3;
        this.localDbRepositoryProvider = provider4;
    }

    public static MembersInjector<EditSelectImagesActivity> create(Provider<GalleryImageEditor> provider, Provider<ImageUseCase> provider2, Provider<UserUseCase> provider3, Provider<LocalDbRepository> provider4) {
        return new EditSelectImagesActivity_MembersInjector(provider, provider2, provider3, provider4);
    }

    /**
     * Every call asks each provider again, so an activity injected twice gets whatever the
     * providers return the second time.
     */
    public void injectMembers(EditSelectImagesActivity editSelectImagesActivity) {
        injectEditor(editSelectImagesActivity, this.editorProvider.get());
        injectImageUseCase(editSelectImagesActivity, this.imageUseCaseProvider.get());
        injectUserUseCase(editSelectImagesActivity, this.userUseCaseProvider.get());
        injectLocalDbRepository(editSelectImagesActivity, this.localDbRepositoryProvider.get());
    }

    /**
     * These static setters write straight into the activity, so the target fields must stay
     * non-private, and each one can set its field without touching the others.
     */
    public static void injectImageUseCase(EditSelectImagesActivity editSelectImagesActivity, ImageUseCase imageUseCase) {
        editSelectImagesActivity.imageUseCase = imageUseCase;
    }

    public static void injectUserUseCase(EditSelectImagesActivity editSelectImagesActivity, UserUseCase userUseCase) {
        editSelectImagesActivity.userUseCase = userUseCase;
    }

    public static void injectLocalDbRepository(EditSelectImagesActivity editSelectImagesActivity, LocalDbRepository localDbRepository) {
        editSelectImagesActivity.localDbRepository = localDbRepository;
    }

    public static void injectEditor(EditSelectImagesActivity editSelectImagesActivity, GalleryImageEditor galleryImageEditor) {
        editSelectImagesActivity.editor = galleryImageEditor;
    }
}
