/*
 * Builds an ImageRepository on demand from the Retrofit supplied by retrofitRxProvider, checked
 * for null before it is returned.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.ImageRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideImageRepositoryFactory implements Provider<ImageRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideImageRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public ImageRepository get() {
    // The provider is resolved here, not at construction, and each call produces the module's
    // result afresh.
    return provideImageRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideImageRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideImageRepositoryFactory(module, retrofitRxProvider);
  }

  public static ImageRepository provideImageRepository(DataModule instance, Retrofit retrofitRx) {
    // checkNotNullFromProvides passes a non-null repository through and throws
    // NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideImageRepository(retrofitRx));
  }
}
