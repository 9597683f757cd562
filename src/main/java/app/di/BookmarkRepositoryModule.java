/*
 * Builds the BookmarkRepository through RepositoryGraph using only the Retrofit passed as
 * retrofitAuth, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.BookmarkRepository;

import retrofit2.Retrofit;

public abstract class BookmarkRepositoryModule implements Factory {
  public static BookmarkRepository provideBookmarkRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideBookmarkRepository(retrofitAuth));
  }
}
