package app.di;

import jp.co.cymefen.data.repository.BookmarkRepository;

import retrofit2.Retrofit;

public abstract class BookmarkRepositoryModule implements ca.d_2 {
  /**
   * Bound to the auth Retrofit so bookmark calls use the authenticated client.
   */
  public static BookmarkRepository provideBookmarkRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return (BookmarkRepository) ca.c_2.c(repositoryGraph.provideBookmarkRepository(retrofitAuth));
  }
}
