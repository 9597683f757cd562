package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.MountainRepository;

import retrofit2.v_2;

import wa.d_2;

import wb.a_2;

/**
 * Factory that builds a MountainRepository from the module and a provider of v_2; each get() call
 * asks the provider again and builds a new repository.
 */
public final class DataModule_ProvideMtRepositoryFactory implements a_2<MountainRepository> {
    private final DataModule module;
    private final a_2<v_2> retrofitProvider;

    public DataModule_ProvideMtRepositoryFactory(DataModule dataModule, a_2<v_2> retrofitProvider) {
        this.module = dataModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MountainRepository get() {
        return provideMtRepository(this.module, this.retrofitProvider.get());
    }

    public static DataModule_ProvideMtRepositoryFactory create(DataModule dataModule, a_2<v_2> retrofitProvider) {
        return new DataModule_ProvideMtRepositoryFactory(dataModule, retrofitProvider);
    }

    public static MountainRepository provideMtRepository(DataModule dataModule, v_2 retrofit) {
        // The module's result passes through d_2.d before it is returned.
        return d_2.d(dataModule.provideMtRepository(retrofit));
    }
}
