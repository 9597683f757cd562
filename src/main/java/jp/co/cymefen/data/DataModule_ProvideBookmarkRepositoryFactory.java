/*
 * Builds a BookmarkRepository on demand from a single Retrofit, resolving the provider only inside
 * get, never in the constructor or create.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.BookmarkRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideBookmarkRepositoryFactory implements Provider<BookmarkRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideBookmarkRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookmarkRepository get() {
    // Each call fetches a Retrofit and invokes the module anew; this class holds no result between
    // calls.
    return provideBookmarkRepository(module, retrofitProvider.get());
  }

  public static DataModule_ProvideBookmarkRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideBookmarkRepositoryFactory(module, retrofitProvider);
  }

  public static BookmarkRepository provideBookmarkRepository(DataModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException if provideBookmarkRepository returns null; otherwise the
    // repository passes through as is.
    return Preconditions.checkNotNullFromProvides(instance.provideBookmarkRepository(retrofit));
  }
}
