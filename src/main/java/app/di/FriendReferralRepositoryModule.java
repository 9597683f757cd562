/*
 * Builds the FriendReferralRepository through RepositoryGraph from the Retrofit passed as
 * retrofitAuth alone, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.FriendReferralRepository;

import retrofit2.Retrofit;

public abstract class FriendReferralRepositoryModule implements Factory {
  public static FriendReferralRepository provideFriendReferralRepository(
      RepositoryGraph repositoryGraph, Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideFriendReferralRepository(retrofitAuth));
  }
}
