package app.di;

import jp.co.cymefen.data.repository.PreferenceRepository;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitAuthModule implements ca.d_2 {
  /**
   * Auth variant shares the OkHttpClient and preferences inputs with the plain variant; they
   * differ only in the graph method.
   */
  public static Retrofit provideRetrofitAuth(AppGraph appGraph, OkHttpClient okHttpClient,
      PreferenceRepository preferenceRepository) {
    return (Retrofit) ca.c_2.c(appGraph.provideApiRetrofit(okHttpClient, preferenceRepository));
  }
}
