/*
 * Builds an OkHttpClient through AppGraph from the ApiClient and PreferenceRepository, with a
 * non-null check. RetrofitAuthModule, RetrofitModule and ServiceModule each take an OkHttpClient
 * parameter.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.api.ApiClient;
import jp.co.cymefen.data.repository.PreferenceRepository;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientModule implements Factory {
  public static OkHttpClient provideOkHttpClient(AppGraph appGraph, ApiClient apiClient,
      PreferenceRepository preferenceRepository) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideOkHttpClient(apiClient, preferenceRepository));
  }
}
