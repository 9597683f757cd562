/*
 * Supplies a Retrofit from AppGraph.provideStoreRetrofit given only the PreferenceRepository, with
 * no OkHttpClient parameter, unlike RetrofitAuthModule and RetrofitModule; null is rejected.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.PreferenceRepository;

import retrofit2.Retrofit;

public abstract class RetrofitPreferenceModule implements Factory {
  public static Retrofit provideRetrofitWithPreference(AppGraph appGraph,
      PreferenceRepository preferenceRepository) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideStoreRetrofit(preferenceRepository));
  }
}
