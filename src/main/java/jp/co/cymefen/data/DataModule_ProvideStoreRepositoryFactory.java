/*
 * Supplies a StoreRepository on demand: get() pulls a Retrofit from retrofitProvider and passes it
 * with the module to the static provideStoreRepository, which calls the module and rejects a null
 * result through Preconditions.checkNotNullFromProvides. The constructor and create only store the
 * two inputs, so no Retrofit is requested until get() runs.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.StoreRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideStoreRepositoryFactory implements Provider {
    private final DataModule module;
    private final Provider retrofitProvider;

    public DataModule_ProvideStoreRepositoryFactory(DataModule dataModule, Provider retrofitProvider) {
        this.module = dataModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static DataModule_ProvideStoreRepositoryFactory create(DataModule dataModule, Provider retrofitProvider) {
        return new DataModule_ProvideStoreRepositoryFactory(dataModule, retrofitProvider);
    }

    /**
     * The result of Preconditions.checkNotNullFromProvides is cast to StoreRepository, so the module method must return that type.
     */
    public static StoreRepository provideStoreRepository(DataModule dataModule, Retrofit retrofit) {
        return (StoreRepository) Preconditions.checkNotNullFromProvides(dataModule.provideStoreRepository(retrofit));
    }

    @Override
    public StoreRepository get() {
        // Each call asks retrofitProvider again; whether the same Retrofit comes back is up to
        // that provider.
        return provideStoreRepository(this.module, (Retrofit) this.retrofitProvider.get());
    }
}
