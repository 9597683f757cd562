/*
 * Supplies a Retrofit from AppGraph.provideRxApiRetrofit using the OkHttpClient and
 * PreferenceRepository, the same inputs RetrofitAuthModule passes to provideApiRetrofit; null
 * throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.PreferenceRepository;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitModule implements Factory {
  public static Retrofit provideRetrofit(AppGraph appGraph, OkHttpClient okHttpClient,
      PreferenceRepository preferenceRepository) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideRxApiRetrofit(okHttpClient, preferenceRepository));
  }
}
