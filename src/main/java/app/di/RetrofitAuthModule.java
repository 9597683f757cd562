/*
 * Supplies a Retrofit from AppGraph.provideApiRetrofit, given the OkHttpClient and
 * PreferenceRepository. RetrofitModule takes the same two inputs but calls provideRxApiRetrofit
 * instead.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.PreferenceRepository;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitAuthModule implements Factory {
  public static Retrofit provideRetrofitAuth(AppGraph appGraph, OkHttpClient okHttpClient,
      PreferenceRepository preferenceRepository) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideApiRetrofit(okHttpClient, preferenceRepository));
  }
}
