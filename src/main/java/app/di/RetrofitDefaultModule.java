package app.di;

import retrofit2.Retrofit;

public abstract class RetrofitDefaultModule implements ca.d_2 {
  /**
   * The default variant takes no client or preferences, unlike the auth and preference variants.
   */
  public static Retrofit provideRetrofitDefault(AppGraph appGraph) {
    return (Retrofit) ca.c_2.c(appGraph.provideInsuranceRetrofit());
  }
}
