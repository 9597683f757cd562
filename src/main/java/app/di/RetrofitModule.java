package app.di;

import jp.co.cymefen.data.repository.PreferenceRepository;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitModule implements ca.d_2 {
  /**
   * Plain Retrofit built on the shared OkHttpClient plus preferences; same type as the other
   * Retrofit variants.
   */
  public static Retrofit provideRetrofit(AppGraph appGraph, OkHttpClient okHttpClient,
      PreferenceRepository preferenceRepository) {
    return (Retrofit) ca.c_2.c(appGraph.provideRxApiRetrofit(okHttpClient, preferenceRepository));
  }
}
