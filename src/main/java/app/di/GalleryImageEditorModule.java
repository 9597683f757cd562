package app.di;

import jp.co.cymefen.data.repository.GalleryImageRepository;
import jp.co.cymefen.domain.module.GalleryImageEditor;

public abstract class GalleryImageEditorModule implements ca.d_2 {
  /**
   * Built by the domain graph, not the repository graph; the image repository must already be
   * provided.
   */
  public static GalleryImageEditor provideGalleryImageEditor(DomainGraph domainGraph,
      GalleryImageRepository galleryImageRepository) {
    return (GalleryImageEditor) ca.c_2.c(domainGraph.provideGalleryImageEditor(galleryImageRepository));
  }
}
