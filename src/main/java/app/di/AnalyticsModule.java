/*
 * Returns what AppGraph.provideLocationProvider builds from the Context as the BrazeTracker
 * binding, after a non-null check.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.analytics.BrazeTracker;

public abstract class AnalyticsModule implements Factory {
  public static BrazeTracker provideAnalytics(AppGraph appGraph, Context context) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideLocationProvider(context));
  }
}
