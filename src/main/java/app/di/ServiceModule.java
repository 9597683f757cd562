package app.di;

import okhttp3.OkHttpClient;

import network.Service;

public abstract class ServiceModule implements ca.d_2 {
  /**
   * The Service is built on the shared OkHttpClient passed in.
   */
  public static Service provideService(AppGraph appGraph, OkHttpClient okHttpClient) {
    return (Service) ca.c_2.c(appGraph.provideService(okHttpClient));
  }
}
