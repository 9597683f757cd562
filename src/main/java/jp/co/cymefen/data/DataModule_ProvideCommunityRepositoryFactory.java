/*
 * Creates a CommunityRepository from DataModule and a Retrofit instance. get() obtains Retrofit
 * from retrofitRxProvider and delegates to the static method, which calls the module and rejects
 * null. Neither the factory nor the static method caches the result between calls.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.CommunityRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideCommunityRepositoryFactory implements Provider<CommunityRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideCommunityRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public CommunityRepository get() {
    // Retrofit is resolved at call time, so the provider must be able to produce it whenever a
    // CommunityRepository is requested.
    return provideCommunityRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideCommunityRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideCommunityRepositoryFactory(module, retrofitRxProvider);
  }

  public static CommunityRepository provideCommunityRepository(DataModule instance,
      Retrofit retrofitRx) {
    // checkNotNull turns a null from the module into an immediate NullPointerException.
    return Preconditions.checkNotNull(instance.provideCommunityRepository(retrofitRx));
  }
}
