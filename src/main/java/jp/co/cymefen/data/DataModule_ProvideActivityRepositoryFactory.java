/*
 * Builds an ActivityRepository on demand: get pulls one Retrofit from each provider and passes
 * both to the module's provideActivityRepository, whose result must not be null.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.ActivityRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideActivityRepositoryFactory implements Provider<ActivityRepository> {
  private final DataModule module;

  /**
   * Has the same type as retrofitRxProvider, so only parameter position keeps the two apart.
   */
  private final Provider<Retrofit> retrofitRxProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideActivityRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ActivityRepository get() {
    // Java evaluates arguments left to right, so retrofitRxProvider is asked first; no instance is
    // stored here, so every call reaches the module again.
    return provideActivityRepository(module, retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvideActivityRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideActivityRepositoryFactory(module, retrofitRxProvider, retrofitProvider);
  }

  public static ActivityRepository provideActivityRepository(DataModule instance,
      Retrofit retrofitRx, Retrofit retrofit) {
    // A null from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityRepository(retrofitRx, retrofit));
  }
}
