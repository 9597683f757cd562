package jp.co.cymefen.data;

import M5.a_2;

import jp.co.cymefen.data.repository.UserRepository;

import m5.b_2;

import retrofit2.y_2;

/**
 * Supplies the user repository from two Retrofit instances, one from the Rx provider and one from
 * the plain provider.
 */
public final class DataModule_ProvideUserRepositoryFactory implements a_2 {
    private final DataModule module;
    private final a_2 retrofitProvider;
    private final a_2 retrofitRxProvider;

    /**
     * The constructor takes the Rx provider before the plain one. Swapping the arguments would
     * pass each Retrofit instance to the wrong parameter with no type error, since both are a_2.
     */
    public DataModule_ProvideUserRepositoryFactory(DataModule dataModule, a_2 retrofitRxProvider, a_2 retrofitProvider) {
        this.module = dataModule;
        this.retrofitRxProvider = retrofitRxProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static DataModule_ProvideUserRepositoryFactory create(DataModule dataModule, a_2 retrofitRxProvider, a_2 retrofitProvider) {
        return new DataModule_ProvideUserRepositoryFactory(dataModule, retrofitRxProvider, retrofitProvider);
    }

    public static UserRepository provideUserRepository(DataModule dataModule, y_2 retrofitRx, y_2 retrofit) {
        return (UserRepository) b_2.d(dataModule.provideUserRepository(retrofitRx, retrofit));
    }

    @Override
    public UserRepository get() {
        // The order must match provideUserRepository: the Rx instance first, the plain instance
        // second.
        return provideUserRepository(this.module, (y_2) this.retrofitRxProvider.get(), (y_2) this.retrofitProvider.get());
    }
}
