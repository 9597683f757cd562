package app.di;

import app.analytics.RemoteConfigManager;

public abstract class ConfigModule implements ca.d_2 {
  /**
   * No inputs; the app graph alone supplies the RemoteConfigManager.
   */
  public static RemoteConfigManager provideConfig(AppGraph appGraph) {
    return (RemoteConfigManager) ca.c_2.c(appGraph.provideDefaultConfig());
  }
}
