/*
 * Injects four dependencies into an EditSelectImagesActivity: a GalleryImageEditor, an
 * ImageUploadUseCase, a UserUseCase and a LocalDbRepository. The providers arrive through create
 * or the constructor in that order and are kept in final fields. injectMembers resolves them in
 * the same order, editor first and local database repository last. Each result goes to its static
 * setter, which assigns the activity field directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.module.GalleryImageEditor;
import jp.co.cymefen.domain.usecase.ImageUploadUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class EditSelectImagesActivity_MembersInjector implements MembersInjector<EditSelectImagesActivity> {
  private final Provider<GalleryImageEditor> editorProvider;

  /**
   * The field name imageUseCase differs from the type ImageUploadUseCase, and the setter follows
   * the field name as injectImageUseCase.
   */
  private final Provider<ImageUploadUseCase> imageUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<LocalDbRepository> localDbRepositoryProvider;

  public EditSelectImagesActivity_MembersInjector(Provider<GalleryImageEditor> editorProvider,
      Provider<ImageUploadUseCase> imageUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider) {
    this.editorProvider = editorProvider;
    this.imageUseCaseProvider = imageUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
  }

  public static MembersInjector<EditSelectImagesActivity> create(
      Provider<GalleryImageEditor> editorProvider,
      Provider<ImageUploadUseCase> imageUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider) {
    // All four parameters have distinct types, so passing them in the wrong order fails to
    // compile.
    return new EditSelectImagesActivity_MembersInjector(editorProvider, imageUseCaseProvider, userUseCaseProvider, localDbRepositoryProvider);
  }

  @Override
  public void injectMembers(EditSelectImagesActivity instance) {
    injectEditor(instance, editorProvider.get());
    injectImageUseCase(instance, imageUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    // Resolved last: an exception from any get leaves the failing field and every field after it,
    // including localDbRepository, unassigned.
    injectLocalDbRepository(instance, localDbRepositoryProvider.get());
  }

  /**
   * Overwrites any editor already present, so calling it after injectMembers replaces the injected
   * one.
   */
  public static void injectEditor(EditSelectImagesActivity instance, GalleryImageEditor editor) {
    instance.editor = editor;
  }

  public static void injectImageUseCase(EditSelectImagesActivity instance,
      ImageUploadUseCase imageUseCase) {
    instance.imageUseCase = imageUseCase;
  }

  public static void injectUserUseCase(EditSelectImagesActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectLocalDbRepository(EditSelectImagesActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }
}
