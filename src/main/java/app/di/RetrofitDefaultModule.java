/*
 * Supplies a Retrofit from AppGraph.provideInsuranceRetrofit and takes no OkHttpClient or
 * PreferenceRepository; null throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class RetrofitDefaultModule implements Factory {
  public static Retrofit provideRetrofitDefault(AppGraph appGraph) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideInsuranceRetrofit());
  }
}
