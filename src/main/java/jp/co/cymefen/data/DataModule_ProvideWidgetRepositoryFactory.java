/*
 * Supplies a WidgetRepository by calling the module's provideWidgetRepository with the Retrofit
 * instance that retrofitProvider yields at that moment. It does this on every get() call, and
 * Preconditions.checkNotNull turns a null result into a NullPointerException with the given
 * message.
 */
package jp.co.cymefen.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.WidgetRepository;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideWidgetRepositoryFactory implements Factory<WidgetRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideWidgetRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override public WidgetRepository get() {
    return Preconditions.checkNotNull(
        module.provideWidgetRepository(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only stores the module and provider. No Retrofit instance is requested
   * until get() runs.
   */
  public static Factory<WidgetRepository> create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideWidgetRepositoryFactory(module, retrofitProvider);
  }
}
