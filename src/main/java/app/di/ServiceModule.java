package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import com.apollographql.apollo3.ApolloClient;

public abstract class ServiceModule implements Factory {
  /**
   * The GraphQL client (Apollo's) is built on the shared OkHttpClient passed in.
   */
  public static ApolloClient provideService(AppGraph appGraph, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideApolloClient(okHttpClient));
  }
}
