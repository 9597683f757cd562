package app.di;

import jp.co.cymefen.data.repository.PreferenceRepository;

import retrofit2.Retrofit;

public abstract class RetrofitPreferenceModule implements ca.d_2 {
  /**
   * Preference variant takes only preferences, no OkHttpClient, unlike the auth and plain
   * variants.
   */
  public static Retrofit provideRetrofitWithPreference(AppGraph appGraph,
      PreferenceRepository preferenceRepository) {
    return (Retrofit) ca.c_2.c(appGraph.provideStoreRetrofit(preferenceRepository));
  }
}
