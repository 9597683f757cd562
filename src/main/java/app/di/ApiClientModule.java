/*
 * Builds the ApiClient from the Application through AppGraph; a null result throws
 * NullPointerException instead of entering the graph.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import jp.co.cymefen.data.api.ApiClient;

public abstract class ApiClientModule implements Factory {
  public static ApiClient provideApiClient(AppGraph appGraph, Application application) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideApiClient(application));
  }
}
