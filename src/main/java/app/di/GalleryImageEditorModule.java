/*
 * Builds a GalleryImageEditor through DomainGraph from a GalleryImageRepository, so the repository
 * must be provided before the editor; a null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.GalleryImageRepository;
import jp.co.cymefen.domain.module.GalleryImageEditor;

public abstract class GalleryImageEditorModule implements Factory {
  public static GalleryImageEditor provideGalleryImageEditor(DomainGraph domainGraph,
      GalleryImageRepository galleryImageRepository) {
    return Preconditions.checkNotNullFromProvides(domainGraph.provideGalleryImageEditor(galleryImageRepository));
  }
}
