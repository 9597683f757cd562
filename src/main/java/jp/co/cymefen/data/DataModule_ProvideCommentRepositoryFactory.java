/*
 * Supplies an ActivityCommentRepository by passing the Retrofit instance from retrofitRxProvider
 * into DataModule.provideCommentRepository. The static method can also be called directly with an
 * explicit module and Retrofit, and the result is null-checked either way.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.ActivityCommentRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideCommentRepositoryFactory implements Provider<ActivityCommentRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideCommentRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public ActivityCommentRepository get() {
    // Each call pulls Retrofit from its provider again and re-invokes the module, so how often the
    // repository is shared depends on DataModule and that binding.
    return provideCommentRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideCommentRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideCommentRepositoryFactory(module, retrofitRxProvider);
  }

  public static ActivityCommentRepository provideCommentRepository(DataModule instance,
      Retrofit retrofitRx) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNull(instance.provideCommentRepository(retrofitRx));
  }
}
