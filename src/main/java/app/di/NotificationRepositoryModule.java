package app.di;

import jp.co.cymefen.data.repository.NotificationRepository;

import retrofit2.Retrofit;

public abstract class NotificationRepositoryModule implements ca.d_2 {
  /**
   * Bound to the auth Retrofit, so every call it makes goes through the authenticated client.
   */
  public static NotificationRepository provideNotificationRepository(
      RepositoryGraph repositoryGraph, Retrofit retrofitAuth) {
    return (NotificationRepository) ca.c_2.c(repositoryGraph.provideNotificationRepository(retrofitAuth));
  }
}
