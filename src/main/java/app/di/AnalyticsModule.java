package app.di;

import android.content.Context;

import app.analytics.BrazeTracker;

public abstract class AnalyticsModule implements ca.d_2 {
  /**
   * Returns a BrazeTracker under the name provideAnalytics, built from a Context.
   */
  public static BrazeTracker provideAnalytics(AppGraph appGraph, Context context) {
    return (BrazeTracker) ca.c_2.c(appGraph.provideLocationProvider(context));
  }
}
