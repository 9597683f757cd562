/*
 * Builds the PhoneNumberRepository through RepositoryGraph from the Retrofit passed as
 * retrofitAuth, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.PhoneNumberRepository;

import retrofit2.Retrofit;

public abstract class PhoneNumberRepositoryModule implements Factory {
  public static PhoneNumberRepository providePhoneNumberRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.providePhoneNumberRepository(retrofitAuth));
  }
}
