package app.di;

import jp.co.cymefen.data.repository.PhoneNumberRepository;

import retrofit2.Retrofit;

public abstract class PhoneNumberRepositoryModule implements ca.d_2 {
  /**
   * Bound to the auth Retrofit; a same-typed default instance here would compile unnoticed.
   */
  public static PhoneNumberRepository providePhoneNumberRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return (PhoneNumberRepository) ca.c_2.c(repositoryGraph.providePhoneNumberRepository(retrofitAuth));
  }
}
