/*
 * Supplies the RemoteConfigManager binding from AppGraph.provideDefaultConfig, which takes no
 * inputs; null throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.analytics.RemoteConfigManager;

public abstract class ConfigModule implements Factory {
  public static RemoteConfigManager provideConfig(AppGraph appGraph) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideDefaultConfig());
  }
}
