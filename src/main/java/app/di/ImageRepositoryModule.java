/*
 * Builds the ImageRepository through RepositoryGraph from the Retrofit passed as retrofitAuth, and
 * throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.ImageRepository;

import retrofit2.Retrofit;

public abstract class ImageRepositoryModule implements Factory {
  public static ImageRepository provideImageRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideImageRepository(retrofitAuth));
  }
}
