/*
 * Supplies the AppAnalytics binding from AppGraph.provideAppSettings using the Context, and throws
 * NullPointerException if AppGraph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.analytics.AppAnalytics;

public abstract class SettingsModule implements Factory {
  public static AppAnalytics provideSettings(AppGraph appGraph, Context context) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideAppSettings(context));
  }
}
