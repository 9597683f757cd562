package app.di;

import android.app.Application;

import jp.co.cymefen.data.api.ApiClient;

public abstract class ApiClientModule implements ca.d_2 {
  /**
   * Needs the Application; OkHttpClientModule in turn depends on this client.
   */
  public static ApiClient provideApiClient(AppGraph appGraph, Application application) {
    return (ApiClient) ca.c_2.c(appGraph.provideApiClient(application));
  }
}
