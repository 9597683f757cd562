/*
 * Yields a MessageRepository by delegating to DataModule.provideConversationsRepository with the
 * Retrofit instance from retrofitRxProvider. The factory keeps only the module and the provider.
 * Each get() resolves Retrofit, calls the module and null-checks what it returns.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.MessageRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideConversationsRepositoryFactory implements Provider<MessageRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideConversationsRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public MessageRepository get() {
    // Retrofit is fetched afresh per request, and a new module call is made each time, with no
    // caching in this class.
    return provideConversationsRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideConversationsRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideConversationsRepositoryFactory(module, retrofitRxProvider);
  }

  public static MessageRepository provideConversationsRepository(DataModule instance,
      Retrofit retrofitRx) {
    // Any null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNull(instance.provideConversationsRepository(retrofitRx));
  }
}
