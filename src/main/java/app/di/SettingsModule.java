package app.di;

import android.content.Context;

import app.analytics.AppAnalytics;

public abstract class SettingsModule implements ca.d_2 {
  /**
   * Despite the name provideSettings, this returns AppAnalytics built from a Context.
   */
  public static AppAnalytics provideSettings(AppGraph appGraph, Context context) {
    return (AppAnalytics) ca.c_2.c(appGraph.provideAppSettings(context));
  }
}
