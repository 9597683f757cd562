package jp.co.cymefen.data;

import M5.a_2;

import jp.co.cymefen.data.repository.StoreRepository;

import m5.b_2;

import retrofit2.y_2;

/**
 * Supplies the store repository to the graph. A new instance comes from the module on each get()
 * call, built on the Retrofit instance the provider gives at that moment.
 */
public final class DataModule_ProvideStoreRepositoryFactory implements a_2 {
    private final DataModule module;
    private final a_2 retrofitProvider;

    public DataModule_ProvideStoreRepositoryFactory(DataModule dataModule, a_2 retrofitProvider) {
        this.module = dataModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static DataModule_ProvideStoreRepositoryFactory create(DataModule dataModule, a_2 retrofitProvider) {
        return new DataModule_ProvideStoreRepositoryFactory(dataModule, retrofitProvider);
    }

    /**
     * The result of b_2.d is cast to StoreRepository, so the module method must return that type.
     */
    public static StoreRepository provideStoreRepository(DataModule dataModule, y_2 retrofit) {
        return (StoreRepository) b_2.d(dataModule.provideStoreRepository(retrofit));
    }

    @Override
    public StoreRepository get() {
        // The retrofit provider is resolved on each call, not once at construction.
        return provideStoreRepository(this.module, (y_2) this.retrofitProvider.get());
    }
}
