package app.di;

import jp.co.cymefen.data.repository.FriendReferralRepository;

import retrofit2.Retrofit;

public abstract class FriendReferralRepositoryModule implements ca.d_2 {
  /**
   * Bound to the auth Retrofit; a default instance would also compile here.
   */
  public static FriendReferralRepository provideFriendReferralRepository(
      RepositoryGraph repositoryGraph, Retrofit retrofitAuth) {
    return (FriendReferralRepository) ca.c_2.c(repositoryGraph.provideFriendReferralRepository(retrofitAuth));
  }
}
