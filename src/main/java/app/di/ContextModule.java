package app.di;

import android.app.Application;
import android.content.Context;

public abstract class ContextModule implements ca.d_2 {
  /**
   * Derives the Context from the Application; other providers take this Context.
   */
  public static Context provideContext(AppGraph appGraph, Application application) {
    return (Context) ca.c_2.c(appGraph.provideAppContext(application));
  }
}
