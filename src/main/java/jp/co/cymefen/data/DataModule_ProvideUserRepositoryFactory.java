package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.UserRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies the user repository from two Retrofit instances, one from the Rx provider and one from
 * the plain provider.
 */
public final class DataModule_ProvideUserRepositoryFactory implements Provider {
    private final DataModule module;
    private final Provider retrofitProvider;
    private final Provider retrofitRxProvider;

    /**
     * The constructor takes the Rx provider before the plain one. Swapping the arguments would
     * pass each Retrofit instance to the wrong parameter with no type error, since both are Provider.
     */
    public DataModule_ProvideUserRepositoryFactory(DataModule dataModule, Provider retrofitRxProvider, Provider retrofitProvider) {
        this.module = dataModule;
        this.retrofitRxProvider = retrofitRxProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static DataModule_ProvideUserRepositoryFactory create(DataModule dataModule, Provider retrofitRxProvider, Provider retrofitProvider) {
        return new DataModule_ProvideUserRepositoryFactory(dataModule, retrofitRxProvider, retrofitProvider);
    }

    public static UserRepository provideUserRepository(DataModule dataModule, Retrofit retrofitRx, Retrofit retrofit) {
        return (UserRepository) Preconditions.checkNotNullFromProvides(dataModule.provideUserRepository(retrofitRx, retrofit));
    }

    @Override
    public UserRepository get() {
        // The order must match provideUserRepository: the Rx instance first, the plain instance
        // second.
        return provideUserRepository(this.module, (Retrofit) this.retrofitRxProvider.get(), (Retrofit) this.retrofitProvider.get());
    }
}
