package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.MountainRepository;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that builds a MountainRepository from the module and a provider of Retrofit; each get() call
 * asks the provider again and builds a new repository.
 */
public final class DataModule_ProvideMtRepositoryFactory implements Provider<MountainRepository> {
    private final DataModule module;
    private final Provider<Retrofit> retrofitProvider;

    public DataModule_ProvideMtRepositoryFactory(DataModule dataModule, Provider<Retrofit> retrofitProvider) {
        this.module = dataModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MountainRepository get() {
        return provideMtRepository(this.module, this.retrofitProvider.get());
    }

    public static DataModule_ProvideMtRepositoryFactory create(DataModule dataModule, Provider<Retrofit> retrofitProvider) {
        return new DataModule_ProvideMtRepositoryFactory(dataModule, retrofitProvider);
    }

    public static MountainRepository provideMtRepository(DataModule dataModule, Retrofit retrofit) {
        // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(dataModule.provideMtRepository(retrofit));
    }
}
