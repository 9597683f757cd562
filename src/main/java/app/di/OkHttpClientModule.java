package app.di;

import jp.co.cymefen.data.api.ApiClient;
import jp.co.cymefen.data.repository.PreferenceRepository;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientModule implements ca.d_2 {
  /**
   * Needs both the ApiClient and preferences, so neither of those may depend on OkHttpClient.
   */
  public static OkHttpClient provideOkHttpClient(AppGraph appGraph, ApiClient apiClient,
      PreferenceRepository preferenceRepository) {
    return (OkHttpClient) ca.c_2.c(appGraph.provideOkHttpClient(apiClient, preferenceRepository));
  }
}
