/*
 * Builds the NotificationRepository through RepositoryGraph from the Retrofit passed as
 * retrofitAuth, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.NotificationRepository;

import retrofit2.Retrofit;

public abstract class NotificationRepositoryModule implements Factory {
  public static NotificationRepository provideNotificationRepository(
      RepositoryGraph repositoryGraph, Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideNotificationRepository(retrofitAuth));
  }
}
