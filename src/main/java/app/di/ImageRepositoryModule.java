package app.di;

import jp.co.cymefen.data.repository.ImageRepository;

import retrofit2.Retrofit;

public abstract class ImageRepositoryModule implements ca.d_2 {
  /**
   * Uses the auth Retrofit for image calls.
   */
  public static ImageRepository provideImageRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return (ImageRepository) ca.c_2.c(repositoryGraph.provideImageRepository(retrofitAuth));
  }
}
