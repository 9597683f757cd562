/*
 * Builds a NotificationRepository on demand from two Retrofit instances, each drawn from its own
 * provider inside get, and checks the module's result for null.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.NotificationRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideNotificationRepositoryFactory implements Provider<NotificationRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  /**
   * Same type as retrofitRxProvider; only its position in the constructor and create distinguishes
   * it, and a swapped order still compiles.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideNotificationRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationRepository get() {
    // Left-to-right argument evaluation calls retrofitRxProvider first; nothing is cached, so
    // every call reaches the module.
    return provideNotificationRepository(module, retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvideNotificationRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideNotificationRepositoryFactory(module, retrofitRxProvider, retrofitProvider);
  }

  public static NotificationRepository provideNotificationRepository(DataModule instance,
      Retrofit retrofitRx, Retrofit retrofit) {
    // NullPointerException if provideNotificationRepository returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationRepository(retrofitRx, retrofit));
  }
}
